/*
 * Stand-in for WeChat's SDK entry point.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Has fewer methods than the real interface, for example no sendResp or openWXApp.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
