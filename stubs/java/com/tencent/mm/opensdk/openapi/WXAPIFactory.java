package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK. A payment goes to WeChat's own app and its servers, which are
 * not here: the link works only while WeChat is installed on the host, and no payment ever
 * completes, so an order handed over stays unpaid.
 */
public final class WXAPIFactory {

    private static final String WECHAT = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed() && id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only null is refused; the SDK also refuses a request failing checkArgs.
                return installed() && req != null;
            }

            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
