/*
 * Stand-in for AdMob's banner view. A load answers later on the main thread: online, the view
 * shows a plain solid-colour placeholder and onAdLoaded is called; offline, onAdFailedToLoad.
 * A paused view holds its answer until resume(); a destroyed one gives none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private boolean paused = false;
    private boolean destroyed = false;
    private boolean held = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    private void answer() {
        if (destroyed) {
            return;
        }
        if (paused) {
            held = true;
            return;
        }
        if (AdRequest.isOnline(getContext())) {
            setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }

    public void resume() {
        paused = false;
        if (held) {
            held = false;
            loadAd(null);
        }
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
