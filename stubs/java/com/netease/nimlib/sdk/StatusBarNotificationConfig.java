// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.StatusBarNotificationConfig:
// the status-bar notification settings that the app stores and hands to NIMClient.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
}
