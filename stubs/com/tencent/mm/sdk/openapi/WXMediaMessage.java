/*
 * Stand-in for WeChat's SDK message.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Has no title field, unlike the real message.
 */
public class WXMediaMessage {
    public interface IMediaObject {
        void toBundle(Bundle extras);
    }

    public IMediaObject mediaObject;
    public String description;
    public byte[] thumbData;
}
