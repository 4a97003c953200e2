/*
 * Stand-in for the Domob ad service's interstitial listener.
 */
package cn.domob.android.ads;

public interface DomobInterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdPresent();

    void onInterstitialAdDismiss();

    void onInterstitialAdFailed(DomobAdManager.ErrorCode errorCode);
}
