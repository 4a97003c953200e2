/*
 * Stand-in for the Domob ad service's manager: its error codes, and the network check that the
 * stand-in ads answer by.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DomobAdManager {
    public enum ErrorCode {
        NETWORK_ERROR
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
