/*
 * Stand-in for WeChat's SDK request that sends a message to a chat or to the timeline.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        @Override
        void toBundle(Bundle extras) {
            super.toBundle(extras);
            extras.putInt(ConstantsAPI.EXTRA_SCENE, scene);
            // A null message throws here; the real sendReq checks arguments and returns false.
            extras.putString(ConstantsAPI.EXTRA_DESCRIPTION, message.description);
            extras.putByteArray(ConstantsAPI.EXTRA_THUMB, message.thumbData);
            message.mediaObject.toBundle(extras);
        }
    }
}
