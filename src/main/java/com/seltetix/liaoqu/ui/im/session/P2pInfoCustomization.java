/*
 * Chat options customization with one button that opens a user detail page. The constructor
 * replaces the inherited buttons list with a new list holding only this button. On click it passes
 * the session id, with an empty third argument, to UserDetailActivity.launchByBindId.
 */
package com.seltetix.liaoqu.ui.im.session;

import android.content.Context;
import android.view.View;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;

import java.util.ArrayList;

public class P2pInfoCustomization extends DefaultP2PSessionCustomization {

    public P2pInfoCustomization() {
        buttons = new ArrayList<>();
        SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                UserDetailActivity.launchByBindId(context, sessionId, "");
            }
        };
        button.iconId = R.mipmap.ic_message_info;
        buttons.add(button);
    }

}
