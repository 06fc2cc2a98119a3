/*
 * Opens a one-to-one chat screen. start() packs the account, an optional anchor message and a
 * P2pInfoCustomization into an Intent. The fragment() hook then builds a ChatMessageFragment from
 * those same extras plus the P2P session type.
 */
package com.seltetix.liaoqu.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.ui.im.fragment.ChatMessageFragment;
import com.seltetix.liaoqu.ui.im.session.P2pInfoCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口
 */

public class MessageActivity extends P2PMessageActivity {

    @Override
    protected MessageFragment fragment() {
        return createMessageFragment();
    }

    public static void start(Context context, String account, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", new P2pInfoCustomization());
        // The anchor extra is left out entirely when null, so the receiver sees it as absent.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MessageActivity.class);

        // With SINGLE_TOP, starting while this screen is already at the top of the stack hands the
        // intent to the existing instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected ChatMessageFragment createMessageFragment() {
        // The intent's own extras bundle becomes the fragment arguments, so "account",
        // "customization" and "anchor" reach the fragment unchanged. getExtras() is non-null when
        // the activity was opened through start(), which always adds "account".
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        ChatMessageFragment fragment = new ChatMessageFragment();
        fragment.setArguments(bundle);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }
}
