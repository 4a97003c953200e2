/*
 * Stand-in for the Flurry analytics service: a started session is only logged, with its key.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "session started with key " + apiKey);
    }
}
