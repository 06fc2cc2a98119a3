// Stand-in for the NetEase IM UI kit class
// com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization: a one-to-one session
// with no option buttons of its own.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class DefaultP2PSessionCustomization extends SessionCustomization {
}
