// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.SDKOptions: the options that
// NIMClient.init takes.
package com.netease.nimlib.sdk;

public class SDKOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
