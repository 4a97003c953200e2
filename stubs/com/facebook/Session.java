/*
 * Stand-in for Facebook's login session, a sign-in service that these machines can't reach.
 * Opening a session starts the login (an intent to the Facebook app) for a result; the result,
 * handed back through onActivityResult, opens the session or closes it as a failed login.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_APP_ID = "app_id";

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private String applicationId;

        /**
         * The context is ignored here; the real builder, when no application id is set, reads it
         * from the app's manifest meta-data.
         */
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession = null;
    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private StatusCallback callback;

    private Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public void openForRead(OpenRequest request) {
        callback = request.callback;
        change(SessionState.OPENING, null);
        // Only the Facebook app's login activity is targeted, so without that app this throws; the
        // real SDK's default login falls back to a web dialog.
        request.activity.startActivityForResult(
                new Intent(ACTION_LOGIN).setPackage("com.facebook.katana").putExtra(EXTRA_APP_ID, applicationId),
                LOGIN_REQUEST_CODE);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            change(SessionState.OPENED, null);
        } else {
            change(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException("login cancelled"));
        }
        return true;
    }

    private void change(SessionState newState, Exception exception) {
        state = newState;
        if (callback != null) {
            callback.call(this, newState, exception);
        }
    }
}
