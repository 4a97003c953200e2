/*
 * Stand-in for WeChat's SDK image content: the bitmap compressed to bytes.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bmp) {
        imageData = Util.bmpToByteArray(bmp, false);
    }

    @Override
    public void toBundle(Bundle extras) {
        extras.putByteArray(ConstantsAPI.EXTRA_IMAGE, imageData);
    }
}
