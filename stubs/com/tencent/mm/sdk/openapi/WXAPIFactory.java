/*
 * Stand-in for WeChat's SDK and for WeChat itself, which receives the app's registration and
 * shares. WeChat counts as installed when its package is; requests go to it as intents, and its
 * answers come back as intents whose extras handleIntent reads.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored; the real SDK can then verify WeChat's package signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        private ApplicationInfo wechat() {
            try {
                return context.getPackageManager().getApplicationInfo(ConstantsAPI.WX_PACKAGE, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            ApplicationInfo info = wechat();
            return info == null || info.metaData == null ? 0 : info.metaData.getInt(ConstantsAPI.META_SUPPORT_API, 0);
        }

        @Override
        public boolean registerApp(String appId) {
            if (!isWXAppInstalled()) {
                return false;
            }
            context.sendBroadcast(new Intent(ConstantsAPI.ACTION_REGISTER_APP)
                    .setPackage(ConstantsAPI.WX_PACKAGE)
                    .putExtra(ConstantsAPI.EXTRA_APP_ID, appId));
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Bundle extras = new Bundle();
            req.toBundle(extras);
            context.startActivity(new Intent(ConstantsAPI.ACTION_SEND_MESSAGE)
                    .setPackage(ConstantsAPI.WX_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtras(extras));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            final int type = intent == null ? 0 : intent.getIntExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, 0);
            if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                // The real SDK hands onResp a SendMessageToWX.Resp, not a bare BaseResp.
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ConstantsAPI.EXTRA_ERR_CODE, 0);
                resp.transaction = intent.getStringExtra(ConstantsAPI.EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
            if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX || type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                // This anonymous request carries only type and transaction; the real SDK builds
                // GetMessageFromWX.Req or ShowMessageFromWX.Req.
                BaseReq req = new BaseReq() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                req.transaction = intent.getStringExtra(ConstantsAPI.EXTRA_TRANSACTION);
                handler.onReq(req);
                return true;
            }
            return false;
        }
    }
}
