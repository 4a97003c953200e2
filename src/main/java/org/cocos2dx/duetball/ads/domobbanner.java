/*
 * Manages a Domob banner, a Domob interstitial and a Domob offer wall through one shared instance,
 * and turns offer-wall points into in-game gold. setActivity attaches the banner at once, then
 * creates the offer wall and the interstitial. Banner visibility changes only while is_loaded is
 * true, and the banner listener callbacks set that flag. The offer wall works as a chain of
 * callbacks. After the wall reports success, checkWallPoint asks for the point totals; if any
 * points are unspent, consumePoint spends them; and if spending succeeds, the same amount is
 * passed to duetball.nativeAddGold.
 */
package org.cocos2dx.duetball.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.DomobInterstitialAd;
import cn.domob.android.ads.DomobInterstitialAdListener;
import cn.domob.data.OErrorInfo;
import cn.domob.data.OManager;

import org.cocos2dx.duetball.duetball;

public class domobbanner implements DomobAdEventListener {
	/**
	 * These IDs are handed to DomobAdView, DomobInterstitialAd and OManager when each is created.
	 */
	private static String kPublisherID = "YOUR_DOMOB_PUBLISHER_ID";
	private static String kBannerID = "YOUR_DOMOB_BANNER_ID";
	private static String kInterstitialID = "YOUR_DOMOB_INTERSTITIAL_ID";
	private static String kOfferWallID = "replace_your_domob_wall_id";
	
	private static domobbanner s_domobbanner = null;
	private boolean is_loaded = false;
	private DomobAdView mAdview = null; 
	private DomobInterstitialAd mInterstitialAd = null;
	private OManager mDomobOfferWallManager = null;
	private Activity act_owner = null;
	/**
	 * Keeps the amount asked for in the latest consumePoint call, so the success callback credits
	 * that amount rather than the totals it receives.
	 */
	private int cur_consume_point = 0;

	public static domobbanner I() {
		if (s_domobbanner == null) {
			s_domobbanner = new domobbanner();
		}
		return s_domobbanner;
	}
	
	public void setActivity(Activity activity) {
		act_owner = activity;
		// The banner is requested at a fixed 320x50 size, and this object receives its load
		// results.
		mAdview = new DomobAdView(activity, kPublisherID, kBannerID, "320x50");
		mAdview.setKeyword("game");
		mAdview.setAdEventListener(this);
		
		int w = act_owner.getWindowManager().getDefaultDisplay().getWidth();
		int h = act_owner.getWindowManager().getDefaultDisplay().getHeight();
		// The layout spans the whole display, and the bottom gravity places the banner at the foot
		// of that area: on a 480x800 display the params are 480 by 800.
		LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(w, h);
		
		mAdview.setGravity(Gravity.BOTTOM);
		// The view is attached immediately, so show and hide only toggle its visibility.
		act_owner.addContentView(mAdview, adparams);
		
		// If setActivity has run, showWall can build the offer wall again whenever it is missing.
		initOfferWall(activity);
		initInterstitial(activity);
	}
	
	public void show() {
		if (act_owner != null) {
			act_owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// is_loaded becomes true only after an ad has returned. Until then, show and
					// hide leave the view as it is.
					if(is_loaded) {
						mAdview.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	public void hide() {
		if (act_owner != null) {
			act_owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(is_loaded) {
						mAdview.setVisibility(View.INVISIBLE);	
					}
				}
			});
		}
	}
	
	/**
	 * When no interstitial is ready, this call only starts a load and shows nothing.
	 */
	public void showInterstitial(){
		if (act_owner != null) {
			act_owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mInterstitialAd.isInterstitialAdReady()) {
						mInterstitialAd.showInterstitialAd(act_owner);
					}
					else {
						mInterstitialAd.loadInterstitialAd();
					}
				}
			});
		}
	}
	
    @Override
    public Context onDomobAdRequiresCurrentContext() {
    	return null;
    }
    
    @Override
    public void onDomobAdReturned(DomobAdView adView) {
    	System.out.println("domob onDomobAdReturned");
    	// Tracks whether the last banner request succeeded. The view is attached in setActivity.
    	is_loaded = true;
    }
    
    @Override
    public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
    	System.out.println("domob onDomobAdFailed "+errorCode);
    	is_loaded = false;
    }
    
    @Override
    public void onDomobAdOverlayPresented(DomobAdView adView) {
    //  当用户单击 ad view 时调用，ad view 切换到全屏 overlay 模式
    }
    @Override
    public void onDomobAdOverlayDismissed(DomobAdView adView) {
    //  当全屏 overlay 解除时调用，ad view 从显示从 overlay 切换回 app
    }
    
    @Override
    public void onDomobLeaveApplication(DomobAdView adView) {
    //  ad view 单击回调此方法使 app 进入后台时完成此类
    }
    
    @Override
    public void onDomobAdClicked(DomobAdView adView) {
    }
    
	private void initInterstitial(Activity activity) {
		mInterstitialAd = new DomobInterstitialAd(activity, kPublisherID, kInterstitialID, "300x250"); 
		
		mInterstitialAd.setInterstitialAdListener(new DomobInterstitialAdListener() {
			  public  void  onInterstitialAdReady() {
				System.out.println("domob interstitial onAdReady");
			  }
			  public  void  onLandingPageOpen() {
				System.out.println("domob interstitial onLandingPageOpen");
			  }
			  public  void  onLandingPageClose() {
				System.out.println("domob interstitial onLandingPageClose");
			  }
			  public  void  onInterstitialAdPresent() {
				System.out.println("domob interstitial onInterstitialAdPresent");
			  }
			  public  void  onInterstitialAdDismiss() {
				// After an interstitial closes, the next one is requested at once, so a later
				// showInterstitial can find one ready.
				mInterstitialAd.loadInterstitialAd();
				System.out.println("domob interstitial onInterstitialAdDismiss");
			  }
			  public  void  onInterstitialAdFailed(DomobAdManager.ErrorCode  errorCode) {
				  System.out.println("domob interstitial onInterstitialAdFailed "+errorCode);
			  }
			  public  void  onInterstitialAdLeaveApplication() {
				  System.out.println("domob interstitial onInterstitialAdLeaveApplication");
			  }			  
			  public  void  onInterstitialAdClicked(DomobInterstitialAd  interstitialAd) {
				  System.out.println("domob interstitial onInterstitialAdClicked");
			  }
		});
	}
		
	public void showWall() {
		// Before setActivity, act_owner is null, so no wall is created and nothing loads.
		if(mDomobOfferWallManager == null && act_owner != null) {
			initOfferWall(act_owner);
		}
		if(mDomobOfferWallManager != null) {
			mDomobOfferWallManager.loadOfferWall();
		}
	}
	
	private void initOfferWall(Activity activity) {
		mDomobOfferWallManager = new OManager(activity, kOfferWallID, null);
	    mDomobOfferWallManager.setAddWallListener(new OManager.AddWallListener() {
	            @Override
	            public void  onAddWallFailed(OErrorInfo  mDomobOfferWallErrorInfo) {
	            	System.out.println("domob offerwall error "+ mDomobOfferWallErrorInfo.toString());
	            }
	            
	            @Override
	            public void onAddWallClose() {
	            }
	            
	            @Override
	            public void onAddWallSucess() {
	            	System.out.println("domob offerwall add success");
	            	// Each successful wall report triggers a point check, which may lead on to
	            	// consuming points.
	            	checkWallPoint();
	            }
	        });
	}
	
    /**
     * This needs mDomobOfferWallManager to be non-null; the only caller is checkWallPoint's
     * success callback. Each call replaces the consume listener before spending.
     */
    private void consumePoint(int point){
    	cur_consume_point = point;
        mDomobOfferWallManager.setConsumeListener(new OManager.ConsumeListener() {
        	@Override
            public void  onConsumeFailed(OErrorInfo  mDomobOfferWallErrorInfo) {
        		System.out.println("domob wall consumed error: " + mDomobOfferWallErrorInfo.toString());
        	}	
        	
        	@Override
            public void  onConsumeSucess(int  point, int  consumed, OManager.ConsumeStatus  status) {
        		switch (status) {
        		case SUCCEED:
        			System.out.println("domob wall 消费成功:总积分：" + point + "总消费积分：" + consumed);
        			// The gold credited is the amount that was requested. For example, with 120
        			// total points and 20 consumed, 100 is requested, and on SUCCEED 100 gold is
        			// added.
        			duetball.nativeAddGold(cur_consume_point);
        			break;
        		// Insufficient points and a repeated order are only logged, and no gold is added.
        		case OUT_OF_POINT:
        			System.out.println("domob wall 总积分不足，消费失败：总积分：" + point + "总消费积分：" + consumed);
        			break;
        		case ORDER_REPEAT:
        			System.out.println("domob wall 订单号重复，消费失败：总积分：" + point + "总消费积分：" + consumed);
        			break;
        		default:
        			System.out.println("未知错误");
        			break;
        		}
        	}
        });
        
        mDomobOfferWallManager.consumePoints(point);
    }
    
    private void checkWallPoint(){
  	  	mDomobOfferWallManager.setCheckPointsListener(new OManager.CheckPointsListener() {  		  
            @Override
            public void  onCheckPointsSucess(int  point, int  consumed) {
            	System.out.println("domob offerwall allpoint:" + point + " consumed:" + consumed);
            	// When the totals are equal, for example 50 and 50, nothing is consumed.
            	if(point > consumed) {
            		int unspent = point - consumed;
            		if(unspent > 0) {
            			consumePoint(unspent);
            		}
            	}
            }

            @Override
            public void onCheckPointsFailed(OErrorInfo mDomobOfferWallErrorInfo) {
            	System.out.println("domob offerwall error "+ mDomobOfferWallErrorInfo.toString());
            }
        });
        
        // The listener is set before checkPoints so that the result reaches it.
        mDomobOfferWallManager.checkPoints();
    }
}
