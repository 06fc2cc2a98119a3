package com.seltetix.liaoqu.ui.im.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.SimpleActivity;
import com.seltetix.liaoqu.base.adapter.decoration.ListDividerDecoration;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

//系统通知
public class SysNoticeActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;

    private BaseQuickAdapter<IMMessage, BaseViewHolder> messageAdapter;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        // Each row shows the sender nick, the content and the time as "MM-dd HH:mm".
        messageAdapter = new BaseQuickAdapter<IMMessage, BaseViewHolder>(R.layout.item_sys_notice) {
            @Override
            protected void convert(BaseViewHolder helper, IMMessage message) {
                bindMessageItem(helper, message);
            }
            protected void bindMessageItem(BaseViewHolder helper, IMMessage item) {
                helper.setText(R.id.tv_sys_notice_title, item.getFromNick());
                helper.setText(R.id.tv_sys_notice_content, item.getContent());
                helper.setText(R.id.tv_sys_notice_time, DateUtils.formatTimestamp(item.getTime(), "MM-dd HH:mm"));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        messageAdapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Runs once on setup, so the first page is fetched without a user gesture.
        refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(500);
        loadMessages();
    }

    /**
     * Pages backwards through the session named by the "bindId" extra. Index 0 always holds the
     * oldest loaded message, so it becomes the anchor for the next older page. With no data yet,
     * an empty message with time 0 is the anchor.
     */
    private void loadMessages() {
        IMMessage anchor =  messageAdapter.getItemCount() == 0 ? MessageBuilder.createEmptyMessage(getIntent().getStringExtra("bindId"), SessionTypeEnum.P2P, 0L) : messageAdapter.getData().get(0);
        // The page size of 10 must match the check in onSuccess, or paging stops early or never
        // stops.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 10, true).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                List<IMMessage> messages = (List<IMMessage>) param;
                // Older messages are prepended, which keeps index 0 as the oldest for the next
                // query.
                messageAdapter.addData(0, messages);
                // A full page of 10 means more may exist. Fewer means history is exhausted.
                refreshLayout.setEnableRefresh(messages.size() == 10);
                // This scrolls to the first previously loaded row, so the view stays put after the
                // prepend. For example, after 10 new rows it scrolls to position 10.
                recyclerView.scrollToPosition(messages.size());
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_notice;
    }
}
