/*
 * Posts a text to the user's Facebook feed through a feed web dialog, using one shared instance
 * and the activity stored by regFaceBook. share caches the text and, when no open session exists,
 * creates and opens one for reading. The dialog is then shown from the session callback once the
 * session opens. If a session is already open, share posts at once. regFaceBook must run before
 * share, and the owner activity must forward its activity results to onActivityResult so the login
 * can finish.
 */
package org.cocos2dx.duetball.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

public class FacebookHelper {	
	private static final String kFacebookAppID = "YOUR_FACEBOOK_APP_ID";
	private static final String kPermission = "publish_actions";
	private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";	
	private static FacebookHelper s_facebook = null;
	private static Activity s_act_owner = null;
	private String cache_txt = "hi";
	
    /**
     * Lazily creates the single shared instance on first call and returns that same instance
     * afterwards.
     */
    public static FacebookHelper I() {
    	if (s_facebook == null) {
    		s_facebook = new FacebookHelper();
    	}
    	return s_facebook;
    }
    
    /**
     * Stores the activity that every session, dialog and toast here is bound to;
     * savedInstanceState is ignored.
     */
    public void regFaceBook(Activity o, Bundle savedInstanceState) {
    	s_act_owner = o;
    }
	
	/**
	 * Fills the feed fields from helper's constants and the text cached by share, then builds the
	 * dialog on the session field.
	 */
	private void publishFeedDialog() {
	    Bundle params = new Bundle();
	    params.putString("name", helper.kGameName);
	    params.putString("caption", helper.kFBShareCaption);
	    params.putString("description", cache_txt);
	    params.putString("link", helper.kAppLink);
	    params.putString("picture", helper.kAppIconUrl);

	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(s_act_owner,
	            session,
	            params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	    	@Override
	        public void onComplete(Bundle values,
	            FacebookException error) {
	            if (error == null) {
	                // When the story is posted, show the success
	                final String postId = values.getString("post_id");
	                // A success toast appears only when the result carries a post_id; a user
	                // cancel falls through both branches and shows nothing.
	                if (postId != null) {
	        			helper.showStringDialog(s_act_owner, "facebook shared success");
	                }
	     }
	            else if (!(error instanceof FacebookOperationCanceledException)) {
	                // An error occurred, show the user
	    			helper.showStringDialog(s_act_owner, "facebook error posting story");
	            }
	     }
	    }).build();
	    feedDialog.show();
	}

	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Reuses the active session unless it is missing or closed; otherwise builds one with the app
	 * ID, makes it active and opens it, so posting happens later in statusCallback, not in share.
	 */
	private Session createSession() {
		Session session = Session.getActiveSession();
		if (session == null || session.getState().isClosed() ) {
			session = new Session.Builder(s_act_owner)
			.setApplicationId(kFacebookAppID)
			.build();
			Session.setActiveSession(session);        
			session.openForRead(new Session.OpenRequest(s_act_owner).setCallback(statusCallback));
		}
		return session;
	}

	private Session session = null;
    /**
     * Runs on session state changes and posts the feed dialog whenever the reported session is
     * open.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        	if (session.isOpened()) {
        		implement_share();
        	}        	
        }
    }
    
    /**
     * publishFeedDialog builds UI, so it is posted to the owner activity's UI thread whichever
     * thread called share.
     */
    private void implement_share() {
    	s_act_owner.runOnUiThread(new Runnable() {
			public void run() {
		    	publishFeedDialog();
			}
		});    	
    }
    /**
     * Example: on the first call session is null, so only createSession runs and the dialog waits
     * for the callback; a later call with an open session posts directly.
     */
    public void share(String txt) {
    	cache_txt = txt;
    	if (session == null || !session.isOpened()) {
    		session = createSession();
    	}
    	else {
    		implement_share();
    	}
    }
    
    /**
     * Hands the login activity's result to the active session; call it from the owner activity's
     * onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Session.getActiveSession().onActivityResult(s_act_owner, requestCode, resultCode, data);
    }
}
