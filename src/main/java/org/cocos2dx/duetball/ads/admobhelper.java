/*
 * Wraps one AdMob banner and one interstitial behind a shared singleton that the game drives
 * through show, hide and showInterstitial. setActivity must run first: it builds both ads and
 * registers their listeners on the UI thread, and every other call is ignored while no activity is
 * set. The banner is attached to the activity's content only when its first ad loads, and it
 * becomes visible only if the latest request was show. The lifecycle methods forward pause, resume
 * and destroy to the banner.
 */
package org.cocos2dx.duetball.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class admobhelper {
	private Activity act_owner;
	private final static String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private AdView mAdview;
	private InterstitialAd interstitialAd; 
	private boolean is_added = false;
	/**
	 * Holds the latest show or hide request; onAdLoaded reads it, so a load that finishes after
	 * hide leaves the banner hidden.
	 */
	private boolean should_show = false;
	private boolean is_inter_loaded = false;
	
	private AdRequest adRequest = new AdRequest.Builder().build();
	
	private static admobhelper s_admob = null;
	/**
	 * Returns the one shared instance, creating it on first call; setActivity reaches it again
	 * through s_admob.
	 */
	public static admobhelper I() {
		if (s_admob == null) {
			s_admob = new admobhelper();
		}
		return s_admob;
	}
	
	public boolean isEnable(){
		return act_owner != null;
	}
	
	/**
	 * Each call starts a new banner load rather than making the view visible; visibility changes
	 * only later, in onAdLoaded.
	 */
	public void show() {
		if (act_owner != null) {
			System.out.println("admob show");
			
			act_owner.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdview.loadAd(adRequest);
				}
			});
			should_show = true;
		}
	}
	
	public void hide() {
		if (act_owner != null) {
			System.out.println("admob hide");
			should_show = false;
			act_owner.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdview.setVisibility(View.INVISIBLE);	
				}
			});
		}
	}
	
	/**
	 * When no interstitial is ready, this call only starts a load, so a later call is needed to
	 * show it.
	 */
	public void showInterstitial(){
		if (act_owner != null) {
			System.out.println("admob show");
			
			act_owner.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(interstitialAd.isLoaded())
						interstitialAd.show();
					else{
						interstitialAd.loadAd(adRequest);
					}
				}
			});
		}
	}
	
	public boolean isAvailableGooglePlayService(){
		if(act_owner == null)
			return false;
		int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act_owner);
		return ConnectionResult.SUCCESS == code;
	}
	
	public void setActivity(Activity activity){
		act_owner = activity;
		// Missing Play services is only logged; setup continues regardless.
		if(!s_admob.isAvailableGooglePlayService()){
			System.out.println("admob GPS is disenable");
		}
		mAdview = new AdView(act_owner);
		mAdview.setAdSize(AdSize.BANNER);
		mAdview.setAdUnitId(AD_UNIT_ID);	
		
	    interstitialAd = new InterstitialAd(act_owner);
	    interstitialAd.setAdUnitId(AD_UNIT_ID);
		
		
		act_owner.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAdview.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						System.out.println("admob ad loaded");
						// Every reload fires onAdLoaded again, and is_added keeps the view from
						// being added to the content twice.
						if(!is_added){
							int	w = act_owner.getWindowManager().getDefaultDisplay().getWidth(); 
				    	    int h = act_owner.getWindowManager().getDefaultDisplay().getHeight();
				    	    // The height is twice the display height minus 50: on a 480x800
				    	    // display the params are 480 wide and 1550 high.
				    	    LinearLayout.LayoutParams  adparams = new LinearLayout.LayoutParams(w, h+h-50);
				    	    act_owner.addContentView(mAdview, adparams);
				    	    is_added = true;
						}
						if(should_show)
							mAdview.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAdFailedToLoad(int error) {
						System.out.println("admob error ad "+error);
					}
				});
				
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						System.out.println("admob InterstitialAd loaded");
						is_inter_loaded = true;
					}
					
					@Override
					public void onAdFailedToLoad(int error) {
						System.out.println("admob error InterstitialAd "+error);
						is_inter_loaded = false;
					}
				});				
			}
		});
	}
    
    /**
     * These checks let lifecycle calls arrive before setActivity without failing.
     */
    public void onResume() {
        if (mAdview != null) {
        	mAdview.resume();
        }
    }
    
    public void onPause() {
        if (mAdview != null) {
        	mAdview.pause();
        }
    }
    
    public void onDestroy() {
        if (mAdview != null) {
        	mAdview.destroy();
        }
    }
}
