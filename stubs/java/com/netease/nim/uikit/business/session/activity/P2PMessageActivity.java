// Stand-in for the NetEase IM UI kit's chat screen
// com.netease.nim.uikit.business.session.activity.P2PMessageActivity: the session's option buttons
// (from the "customization" extra) above the message fragment, for the "account" extra.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.liaoqu.R;

public class P2PMessageActivity extends AppCompatActivity {

    public static void start(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        String account = getIntent().getStringExtra("account");
        // The title is the raw account ID, whereas the kit's chat screen shows the contact's
        // display name taken from its user info.
        setTitle(account);
        SessionCustomization customization =
                (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null && customization.buttons != null) {
            ViewGroup options = findViewById(R.id.nim_options);
            for (SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView view = new ImageView(this);
                view.setImageResource(button.iconId);
                view.setOnClickListener(v -> button.onClick(this, v, account));
                options.addView(view);
            }
        }
        if (savedInstanceState == null) {
            MessageFragment fragment = fragment();
            getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commit();
        }
    }

    /** The message fragment of this session; the kit's own one unless a subclass gives another. */
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }
}
