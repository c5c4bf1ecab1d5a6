/*
 * Plain stand-in for the mobile ads service (not rebuilt here): the app only declares a field of
 * this type.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
