// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.api.model.session.SessionCustomization:
// the option buttons that the chat screen shows. Serializable, as it travels as an Intent extra.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons;

    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
