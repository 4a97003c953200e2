/*
 * Registers the app with the WeChat SDK every time this broadcast receiver fires, using the app ID
 * held in WXEntryActivity.
 */
package org.cocos2dx.duetball.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive( Context context, Intent intent ) {
		// 将该 app 注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(WXEntryActivity.kAppID);
	}
}
