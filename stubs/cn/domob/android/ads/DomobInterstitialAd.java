/*
 * Stand-in for the Domob ad service's interstitial. A load answers later on the main thread and
 * makes the ad ready only online; showing it opens a full-screen plain placeholder dialog, whose
 * dismissal is reported.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DomobInterstitialAd {
    private final Context context;
    private DomobInterstitialAdListener listener;
    private boolean ready = false;

    public DomobInterstitialAd(Context context, String publisherId, String slotId, String size) {
        this.context = context;
    }

    public void setInterstitialAdListener(DomobInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void loadInterstitialAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (DomobAdManager.isOnline(context)) {
                    ready = true;
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdFailed(DomobAdManager.ErrorCode.NETWORK_ERROR);
                }
            }
        });
    }

    public void showInterstitialAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0x43, 0xa0, 0x47));
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onInterstitialAdDismiss();
            }
        });
        dialog.show();
        listener.onInterstitialAdPresent();
    }
}
