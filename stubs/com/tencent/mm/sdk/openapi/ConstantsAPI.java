/*
 * Stand-in for WeChat's SDK constants: the command types, and the names under which this
 * stand-in passes requests and answers between the app and WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface ConstantsAPI {
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    String WX_PACKAGE = "com.tencent.mm";
    /** Int meta-data of WeChat's package: the API level that the installed WeChat supports. */
    String META_SUPPORT_API = "wx_support_api";
    String ACTION_REGISTER_APP = "com.tencent.mm.sdk.REGISTER_APP";
    String ACTION_SEND_MESSAGE = "com.tencent.mm.sdk.SEND_MESSAGE";
    String EXTRA_APP_ID = "wx_app_id";
    String EXTRA_COMMAND_TYPE = "wx_command_type";
    String EXTRA_TRANSACTION = "wx_transaction";
    String EXTRA_ERR_CODE = "wx_err_code";
    String EXTRA_SCENE = "wx_scene";
    String EXTRA_TEXT = "wx_text";
    String EXTRA_IMAGE = "wx_image";
    String EXTRA_DESCRIPTION = "wx_description";
    String EXTRA_THUMB = "wx_thumb";
}
