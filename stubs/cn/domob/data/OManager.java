/*
 * Stand-in for the Domob offer wall service. The player's account on the wall (points earned,
 * points consumed) stands in for Domob's server and is kept in the app's SharedPreferences, in a
 * file named for the wall. Every answer comes later on the main thread, and only online.
 */
package cn.domob.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdManager;

public class OManager {
    public static final String KEY_EARNED = "earned";
    public static final String KEY_CONSUMED = "consumed";

    public enum ConsumeStatus {
        SUCCEED, OUT_OF_POINT, ORDER_REPEAT
    }

    public interface AddWallListener {
        void onAddWallFailed(OErrorInfo errorInfo);

        void onAddWallClose();

        void onAddWallSucess();
    }

    public interface CheckPointsListener {
        void onCheckPointsSucess(int point, int consumed);

        void onCheckPointsFailed(OErrorInfo errorInfo);
    }

    public interface ConsumeListener {
        void onConsumeFailed(OErrorInfo errorInfo);

        void onConsumeSucess(int point, int consumed, ConsumeStatus status);
    }

    private final Context context;
    private final SharedPreferences account;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AddWallListener addWallListener;
    private CheckPointsListener checkPointsListener;
    private ConsumeListener consumeListener;

    public OManager(Context context, String wallId, String userId) {
        this.context = context;
        this.account = context.getSharedPreferences(wallId, Context.MODE_PRIVATE);
    }

    public void setAddWallListener(AddWallListener listener) {
        addWallListener = listener;
    }

    public void setCheckPointsListener(CheckPointsListener listener) {
        checkPointsListener = listener;
    }

    public void setConsumeListener(ConsumeListener listener) {
        consumeListener = listener;
    }

    public void loadOfferWall() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!DomobAdManager.isOnline(context)) {
                    addWallListener.onAddWallFailed(new OErrorInfo("network error"));
                    return;
                }
                Dialog wall = new Dialog(context);
                TextView text = new TextView(context);
                text.setText("offer wall");
                wall.setContentView(text);
                wall.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        addWallListener.onAddWallClose();
                    }
                });
                wall.show();
                addWallListener.onAddWallSucess();
            }
        });
    }

    public void checkPoints() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!DomobAdManager.isOnline(context)) {
                    checkPointsListener.onCheckPointsFailed(new OErrorInfo("network error"));
                    return;
                }
                checkPointsListener.onCheckPointsSucess(account.getInt(KEY_EARNED, 0), account.getInt(KEY_CONSUMED, 0));
            }
        });
    }

    public void consumePoints(final int point) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!DomobAdManager.isOnline(context)) {
                    consumeListener.onConsumeFailed(new OErrorInfo("network error"));
                    return;
                }
                int earned = account.getInt(KEY_EARNED, 0);
                int consumed = account.getInt(KEY_CONSUMED, 0);
                if (point > earned - consumed) {
                    consumeListener.onConsumeSucess(earned, consumed, ConsumeStatus.OUT_OF_POINT);
                    return;
                }
                consumed += point;
                account.edit().putInt(KEY_CONSUMED, consumed).commit();
                consumeListener.onConsumeSucess(earned, consumed, ConsumeStatus.SUCCEED);
            }
        });
    }
}
