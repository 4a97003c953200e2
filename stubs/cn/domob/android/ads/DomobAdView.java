/*
 * Stand-in for the Domob ad service's banner view. Once attached to a window it asks for its ad;
 * the answer comes later on the main thread: online, a plain solid-colour placeholder of the
 * given size ("320x50") and onDomobAdReturned; offline, onDomobAdFailed.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

public class DomobAdView extends LinearLayout {
    private final String size;
    private DomobAdEventListener listener;

    public DomobAdView(Context context, String publisherId, String slotId, String size) {
        super(context);
        this.size = size;
    }

    public void setKeyword(String keyword) {
    }

    public void setAdEventListener(DomobAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!DomobAdManager.isOnline(getContext())) {
                    listener.onDomobAdFailed(DomobAdView.this, DomobAdManager.ErrorCode.NETWORK_ERROR);
                    return;
                }
                String[] wh = size.split("x");
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(Color.rgb(0xe5, 0x39, 0x35));
                removeAllViews();
                addView(placeholder, new LayoutParams(Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
                listener.onDomobAdReturned(DomobAdView.this);
            }
        });
    }
}
