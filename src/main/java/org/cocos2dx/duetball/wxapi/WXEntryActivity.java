/*
 * Shares to WeChat through a static IWXAPI and also serves as the activity WeChat opens to deliver
 * its answers. regToWx creates and registers the API and stores the context used for file paths
 * and toasts. ShareToWeixin, shareImage and pushTextToWx need that stored context. shareText takes
 * its activity as an argument. When WeChat launches the activity, onCreate or onNewIntent passes
 * the intent to handleIntent, which calls onReq or onResp. onResp shows a toast on success and
 * always finishes the activity.
 */
package org.cocos2dx.duetball.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String kAppID = "YOUR_WX_APP_ID";
	public static final String kAppKey = "YOUR_WX_APP_KEY";

	public static final String kShareText = "come on, let's play together!";
	private static final String kShareSuccessText = "share success";
	public static final String kDefaultShareImage = "screenshot.jpg";
	public static final String kShareDesc = "";
	public static final String kPKSuccessTxt = "";

	/**
	 * Set by regToWx and replaced in onCreate; every static share method dereferences it, so one
	 * of those must run first.
	 */
	public static IWXAPI api = null;
	/**
	 * Must be an Activity in practice, because showStringDialog casts its context to Activity.
	 */
	private static Context act_owner = null;
	private static Activity s_act = null;
    private LinearLayout mLinearLayout = null;

    /**
     * Points at the live instance between onCreate and onDestroy; null otherwise.
     */
    private static WXEntryActivity s_instance = null;
    /**
     * Thumbnail width and height in pixels for image shares.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Registration is attempted only when WeChat is installed, and its result is only logged.
     */
    public static void regToWx(Context context, Activity act) {
        api = WXAPIFactory.createWXAPI(context, kAppID, true);
        act_owner = context;
        s_act = act;          
        if (api.isWXAppInstalled()) {
        	boolean reg = api.registerApp(kAppID);
        	System.out.println("weixin: register to weixin " + (reg ? "true" : "false"));
        }
    }

    /**
     * Checks for WeChat first and shows a toast instead of sharing when it is missing.
     */
    public static void ShareToWeixin() {
    	if (!api.isWXAppInstalled()) {
    		showStringDialog(act_owner, "please install weixin app");
    	}
    	else {
    		shareImage();
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
        
        // Replaces the static api with one bound to the application, so later static shares use it
        // after this activity has finished.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), kAppID, true);
        
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Replaces the stored intent so later getIntent calls see this newer one.
        setIntent(intent);
        api.handleIntent(intent, this);
        
        System.out.println("weixin: onNewIntent");
    }

    @Override
    protected void onDestroy() {
        s_instance = null;
        super.onDestroy();
    }
    /**
     * Shows the image file centred in a fresh layout; if the file is missing, the error is only
     * logged and the content view stays as it was.
     */
    void drawImage(String file) {
        mLinearLayout = new LinearLayout(this);
        ImageView i = new ImageView(this);
        try {
        	FileInputStream fis = new FileInputStream(new File(file));
			i.setImageBitmap(BitmapFactory.decodeStream(fis));
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
       
	        i.setAdjustViewBounds(true);
			
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.gravity=Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL; 
	        i.setLayoutParams(layoutParams);
	        mLinearLayout.addView(i);
	        setContentView(mLinearLayout);
        } catch (FileNotFoundException e) 
        {
			e.printStackTrace();
		}
        
    }    

    private static Toast cur_toast = null;
    
    /**
     * Posts to the UI thread and reuses one toast, so a new message replaces the shown text rather
     * than queueing behind it; a non-Activity context throws ClassCastException.
     */
    public static void showStringDialog(final Context o, final String v) {
    	((Activity)o).runOnUiThread(new Runnable() {
			public void run() {
				if (cur_toast == null) {
					cur_toast = Toast.makeText(o, v, Toast.LENGTH_SHORT);
				}
				else {
					cur_toast.setText(v);
				}
				cur_toast.show();
			}
		});
    }
    
    /**
     * Builds the app's private files directory from the package name; the result ends with a slash
     * so a file name can be appended directly.
     */
    public static String getWriteablePath(Context context) {
        return "/data/data/" + context.getPackageName() + "/files/";
	}

    public static void shareText(Activity o) {
    	if (!api.isWXAppInstalled()) {
    		showStringDialog(o, "please install weixin app");
    	}
    	else {
	        System.out.println("weixin: Share to weixin");
	        
	        // init text object
	        WXTextObject textObj = new WXTextObject();
	        textObj.text = kShareText;
	        
	        // init message
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = textObj;
	        msg.description = kShareDesc;
	        
	        // send request
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // Millisecond timestamps serve as transaction IDs, so two requests in the same
	        // millisecond share an ID.
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        // The scene is set to the timeline only when WeChat reports an API level at or above
	        // TIMELINE_SUPPORTED_VERSION; otherwise the request keeps its default scene.
	        if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
	        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        }

	        boolean ok = api.sendReq(req);
	        System.out.println("weixin: sendReq " + (ok ? "ok" : "fail"));
    	}
    }
    
    public static void shareImage() {
    	if (!api.isWXAppInstalled()) {
    		showStringDialog(act_owner, "please install weixin app");
    	}
    	else {
	        System.out.println("weixin: Share to weixin");

	        // Resolves to "/data/data/<package>/files/screenshot.jpg".
	        String file = getWriteablePath(act_owner) + kDefaultShareImage;
        	Bitmap bmp = null;
        	try {
        		FileInputStream fis = new FileInputStream(new File(file));
        		bmp = BitmapFactory.decodeStream(fis);
        		try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	} 
	        catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
	        
	        // bmp stays null when the file is missing or cannot be decoded; then nothing is sent
	        // and no toast appears.
	        if (bmp != null) {
		        WXImageObject imgObj = new WXImageObject(bmp);
		        
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = imgObj;
		        
		        // Scales to a fixed 150 by 150 thumbnail whatever the aspect ratio; scaling must
		        // happen before recycle, since it reads bmp's pixels.
		        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		        bmp.recycle();
		        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("img");
		        req.message = msg;
		        
		        // Falls back to a chat session when the installed WeChat is too old for the
		        // timeline.
		        if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
		        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        }
		        else {
		        	req.scene = SendMessageToWX.Req.WXSceneSession;
		        }
		        
		        boolean ok = api.sendReq(req);
		        
		        System.out.println("weixin: sendReq img " + (ok ? "ok" : "fail"));
	        }
    	}
    }
    
    /**
     * Sends the given text, always to a chat session and never to the timeline.
     */
    public static void pushTextToWx(String txt) {
    	if (!api.isWXAppInstalled()) {
    		showStringDialog(act_owner, "please install weixin app");
    	}
    	else {
	        System.out.println("weixin: pushTextToWx Share to weixin");
	        
	        // init text object
	        WXTextObject textObj = new WXTextObject();
	        textObj.text = txt;
	        
	        // init message
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = textObj;
	        msg.description = kShareDesc;
	        
	        // send request
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        req.scene =  SendMessageToWX.Req.WXSceneSession;
	        
	        boolean ok = api.sendReq(req);
	        System.out.println("weixin: pushTextToWx sendReq " + (ok ? "ok" : "fail"));
    	}

    }
    
    /**
     * Prefixes the timestamp with the type, e.g. "img" and 12345 give "img12345"; a null type
     * gives just the digits.
     */
    private static String buildTransaction(final String type) {
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    

	/**
	 * Lowest value of getWXAppSupportAPI at which the share methods target the timeline.
	 */
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			System.out.println("weixin: onReq ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			System.out.println("weixin: onReq ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			System.out.println("weixin: onReq " + req.getType());
		  	break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			System.out.println("weixin: share to weixin ok");
			// act_owner is null when WeChat's answer starts a new process, before regToWx has run.
			showStringDialog(act_owner != null ? act_owner : this, kShareSuccessText);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			System.out.println("weixin: share to weixin cancel");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			System.out.println("weixin: share to weixin denied");
			break;
		}
		finish();
	}
	/**
	 * Implemented in native code.
	 */
	public static native void getAndroidDeviceUID(String uid);
 }
