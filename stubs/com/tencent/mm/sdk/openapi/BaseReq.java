/*
 * Stand-in for WeChat's SDK request.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /**
     * Package-private here, where the real SDK's is public.
     */
    void toBundle(Bundle extras) {
        extras.putInt(ConstantsAPI.EXTRA_COMMAND_TYPE, getType());
        extras.putString(ConstantsAPI.EXTRA_TRANSACTION, transaction);
    }
}
