// Stand-in for the NetEase IM UI kit's message list
// com.netease.nim.uikit.business.session.fragment.MessageFragment: the messages of the session in
// the "account" and "type" arguments, an input box and a send button. Sending goes through
// sendMessage (which subclasses may override) to the IM SDK; taps on a message's sender go to the
// session listener set on NimUIKit.
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.seltetix.liaoqu.R;

import java.util.List;

public class MessageFragment extends Fragment {

    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private ArrayAdapter<IMMessage> adapter;
    private EditText input;
    private final Observer<IMMessage> messageObserver = this::onMessage;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        View view = getView();
        adapter = new ArrayAdapter<IMMessage>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                IMMessage message = getItem(position);
                text.setText(message.getFromNick() + ": " + message.getContent());
                return text;
            }
        };
        ListView list = view.findViewById(R.id.nim_message_list);
        list.setAdapter(adapter);
        // A tap anywhere on a row goes to onAvatarClicked with that row's message, whereas in the
        // kit only the sender's avatar image does this.
        list.setOnItemClickListener((parent, item, position, id) -> {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(getActivity(), adapter.getItem(position));
            }
        });
        if (isLongClickEnabled()) {
            list.setOnItemLongClickListener((parent, item, position, id) -> {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(getActivity(), adapter.getItem(position));
                }
                return true;
            });
        }
        input = view.findViewById(R.id.nim_message_input);
        view.findViewById(R.id.nim_message_send).setOnClickListener(v -> onSendClicked());

        MsgService msgService = NIMClient.getService(MsgService.class);
        // The whole history comes in one query (limit Integer.MAX_VALUE), whereas the kit loads
        // one page of messages at a time as the list is scrolled up.
        msgService.queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, sessionType, 0),
                QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                adapter.addAll(messages);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        msgService.clearUnreadCount(sessionId, sessionType);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        super.onDestroyView();
    }

    private void onSendClicked() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            input.setText("");
        }
    }

    /** Messages of this session as they are kept; they are read while the session is open. */
    private void onMessage(IMMessage message) {
        if (!TextUtils.equals(message.getSessionId(), sessionId)) {
            return;
        }
        if (adapter.getPosition(message) < 0) {
            adapter.add(message);
        } else {
            adapter.notifyDataSetChanged();
        }
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    protected boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // The kit adds a sent message to its list at once, but this stub shows it only when the
        // service reports it through observeMsgStatus to onMessage.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return true;
    }

    public boolean isLongClickEnabled() {
        return true;
    }
}
