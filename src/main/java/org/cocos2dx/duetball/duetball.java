/*
 * Hosts a Cocos2d-x game activity that loads the native "game" library and exposes static entry
 * points for sharing, ads and store review. onCreate stores the instance in s_instance, registers
 * WeChat and Facebook, and picks an ad provider. Each ad call asks admobhelper.isEnable and
 * otherwise uses domobbanner. The lifecycle callbacks forward to admobhelper.
 */
package org.cocos2dx.duetball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.cocos2dx.duetball.ads.admobhelper;
import org.cocos2dx.duetball.ads.domobbanner;
import org.cocos2dx.duetball.wxapi.FacebookHelper;
import org.cocos2dx.duetball.wxapi.WXEntryActivity;
import org.cocos2dx.duetball.wxapi.helper;
import org.cocos2dx.lib.Cocos2dxActivity;

public class duetball extends Cocos2dxActivity{
    /**
     * Assigned in onCreate; ShareToWeixin and redirect_to_review dereference it, so they must not
     * be called before onCreate has run.
     */
    private static duetball s_instance = null;
    static
    {
        // Runs once when the class is initialized, so nativeAddGold can bind before any instance
        // exists.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        s_instance = this;
        WXEntryActivity.regToWx(this, this);
        FacebookHelper.I().regFaceBook(this, savedInstanceState);

        int ret = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        System.out.println("admob ret " + ret);
        // AdMob is used only when Play services is available; any other result falls back to Domob
        if (ConnectionResult.SUCCESS == ret) {
            admobhelper.I().setActivity(this);
        }
        else {
            domobbanner.I().setActivity(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onResume() {
        super.onResume();
        admobhelper.I().onResume();
    }

    @Override
    protected void onPause() {
        // The ad view is paused before the activity pauses and destroyed before it is torn down,
        // the reverse of onResume, which resumes it after super.
        admobhelper.I().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        admobhelper.I().onDestroy();
        super.onDestroy();
    }

    public static native void nativeAddGold(int num);
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // Only RESULT_OK reaches FacebookHelper; cancelled or failed results are dropped here.
       if( Activity.RESULT_OK == resultCode) {
    	   FacebookHelper.I().onActivityResult(requestCode, resultCode, data);   
       }
    }
    
    public static void ShareToWeixin(final String txt) {
        // The locale check picks WeChat, which ignores txt; only the Facebook path uses the text.
        if(helper.is_cn(s_instance)) {
            WXEntryActivity.ShareToWeixin();
        } else {
            FacebookHelper.I().share(txt);
        }
    }

    public static void show_ad_banner() {
        if(admobhelper.I().isEnable()) {
            admobhelper.I().show();
        } else {
            domobbanner.I().show();
        }
    }

    public static void hide_ad_banner() {
        if(admobhelper.I().isEnable()) {
            admobhelper.I().hide();
        } else {
            domobbanner.I().hide();
        }
    }

    public static void show_ad_interstitial() {
        if(admobhelper.I().isEnable()) {
            admobhelper.I().showInterstitial();
        } else {
            domobbanner.I().showInterstitial();
        }
    }

    public static void show_wall() {
        // The offer wall always goes to Domob, whichever banner provider is active.
        domobbanner.I().showWall();
    }

    public static void redirect_to_review() {

        s_instance.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    final String url = "market://details?id="+s_instance.getPackageName();
                    final Uri marketUri = Uri.parse(url);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    // If no app handles market: links, resolveActivity returns null and nothing is
                    // launched, which avoids an ActivityNotFoundException.
                    if (marketIntent.resolveActivity(s_instance.getPackageManager()) != null) {
                        s_instance.startActivityForResult(marketIntent, 0);
                    }
                }
            }
        );
    }
}
