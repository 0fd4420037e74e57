/*
 * Loads an interstitial ad for one of two ad units and shows it once it has loaded. The caller
 * does not wait, so whatever it opens next appears at once and the ad lands over it later. Each
 * call builds a fresh ad object.
 */
package com.cysavex.mensuits.men.look.changer;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial ad when it has loaded. The panel that asked for it opens at once.
 */
public class AdHelper {

    public static void showStickerAd(Activity activity) {
        showInterstitial(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public static void showEffectAd(Activity activity) {
        showInterstitial(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    private static void showInterstitial(Activity activity, String adUnitId) {
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show runs only from here, so an ad that fails to load is never shown and no
                // error reaches the caller.
                ad.show();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }
}
