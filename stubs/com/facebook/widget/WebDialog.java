/*
 * Stand-in for Facebook's feed dialog. It shows the story's fields as text and a "Share" button:
 * Share completes with a post_id while the device is online, else with an error; dismissing the
 * dialog without sharing completes as cancelled.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final Bundle params;
        private OnCompleteListener listener;

        /**
         * The session is neither checked nor used here; the real builder throws FacebookException
         * for a session that is not open.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            this.context = context;
            this.params = params;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, params, listener);
        }
    }

    private boolean completed = false;

    private WebDialog(final Context context, Bundle params, final OnCompleteListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] {"name", "caption", "description", "link", "picture"}) {
            TextView field = new TextView(context);
            field.setText(params.getString(key));
            layout.addView(field);
        }
        Button share = new Button(context);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completed = true;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    Bundle values = new Bundle();
                    // The id is made from the clock, not returned by a post to the service;
                    // nothing is published.
                    values.putString("post_id", "post_" + System.currentTimeMillis());
                    listener.onComplete(values, null);
                } else {
                    listener.onComplete(null, new FacebookException("network error"));
                }
                dismiss();
            }
        });
        layout.addView(share);
        setContentView(layout);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!completed) {
                    listener.onComplete(null, new FacebookOperationCanceledException("dialog dismissed"));
                }
            }
        });
    }
}
