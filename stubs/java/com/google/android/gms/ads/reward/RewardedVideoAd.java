/*
 * Plain stand-in for the mobile ads service (not rebuilt here): requests are taken and never
 * filled, so the listener is never called, isLoaded() stays false and there is nothing to show.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
