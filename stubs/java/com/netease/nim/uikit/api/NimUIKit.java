// Stand-in for the NetEase IM UI kit entry point com.netease.nim.uikit.api.NimUIKit: opens the kit's
// chat screen and holds the app's session listener.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;

public class NimUIKit {

    private static Context context;

    private static SessionEventListener sessionListener;

    /** Keeps the application context for the kit. */
    public static void init(Context context) {
        // Keeps only the context; the kit also builds its caches here.
        NimUIKit.context = context.getApplicationContext();
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account, new DefaultP2PSessionCustomization(), null);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }
}
