/*
 * Stand-in for WeChat's SDK text content.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public void toBundle(Bundle extras) {
        extras.putString(ConstantsAPI.EXTRA_TEXT, text);
    }
}
