/*
 * Plain stand-in for the mobile ads service (not rebuilt here): the reward type in
 * RewardedVideoAdListener.onRewarded, never handed out.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
