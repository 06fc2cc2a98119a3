package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK: the app's link to the WeChat app.
 */
public interface IWXAPI {

    /** True when WeChat is installed and takes the app id. */
    boolean registerApp(String appId);

    /** True when the request was handed to WeChat. */
    boolean sendReq(BaseReq req);
}
