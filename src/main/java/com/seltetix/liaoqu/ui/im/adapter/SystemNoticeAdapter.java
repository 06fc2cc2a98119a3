/*
 * Maps each IMMessage to a row of three text views: the title from the sender nickname, the body
 * from the message content, and a formatted time. The only state is the list and an inflater built
 * from the constructor's context, and the list is read live for both count and rows.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.DateUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Shows system notice messages with sender nickname, content and time, from the list given to the
 * constructor.
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.SystemNoticeVH> {
    /**
     * Kept by reference, so added messages appear only after the caller notifies the adapter.
     */
    private List<IMMessage> messages;
    private LayoutInflater inflater;

    public SystemNoticeAdapter(Context context, List<IMMessage> messages) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SystemNoticeAdapter.SystemNoticeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemNoticeVH(inflater.inflate(R.layout.item_sys_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(SystemNoticeAdapter.SystemNoticeVH holder, int position) {
        holder.title.setText(messages.get(position).getFromNick());
        holder.content.setText(messages.get(position).getContent());
        // The MM-dd HH:mm pattern gives two-digit month and day, then hours on a 24-hour clock and
        // minutes.
        holder.time.setText(DateUtils.formatTimestamp(messages.get(position).getTime(), "MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holder whose three views ButterKnife assigns once at creation, so binds only set text.
     */
    class SystemNoticeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sys_notice_title)
        TextView title;
        @BindView(R.id.tv_sys_notice_content)
        TextView content;
        @BindView(R.id.tv_sys_notice_time)
        TextView time;
        public SystemNoticeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
