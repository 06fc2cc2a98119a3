/*
 * Shows the message tab: two fixed rows for system notices and customer service, above a list of
 * recent IM conversations. The list loads on lazyLoad and reloads whenever the IM service reports
 * changed recent contacts, through an observer registered in initViews and removed in
 * onDestroyView. Each load fills two parallel lists that share positions: the raw contacts used
 * for deletion and the rows the adapter shows. Tapping the service row asks StaffPresenter for a
 * staff account.
 */
package com.seltetix.liaoqu.ui.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.model.bean.im.RecentInfo;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.presenter.StaffPresenter;
import com.seltetix.liaoqu.presenter.contract.SimpleResultContract;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.im.activity.SysNoticeActivity;
import com.seltetix.liaoqu.ui.im.adapter.RecentContactAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the system notices, the customer service and the recent conversations, newest first,
 * kept up to date from the IM service.
 */
public class ImFragment extends BaseFragment<StaffPresenter> implements SimpleResultContract.View {

    /** The IM account that the system notices come from. */
    private static final String NOTICE_ACCOUNT = "system";

    @BindView(R.id.tv_im_notice)
    View notice;
    @BindView(R.id.tv_im_staff)
    View staff;
    @BindView(R.id.rv_im_recent)
    RecyclerView recyclerView;
    private RecentContactAdapter adapter;
    /**
     * Handed to the adapter in initViews and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<RecentInfo> recents = new ArrayList<>();
    /**
     * Raw contacts kept index-aligned with recents, so a row's position also finds the contact to
     * delete. Replaced wholesale on each load.
     */
    private List<RecentContact> contacts = new ArrayList<>();
    /**
     * Ignores the changed list it receives and queries all recent contacts again, so every change
     * rebuilds the whole list.
     */
    private Observer<List<RecentContact>> recentContactsObserver = changed -> loadRecentContacts();

    public static ImFragment newInstance() {
        Bundle bundle = new Bundle();
        ImFragment fragment = new ImFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showResult(BaseBean baseBean) {
        // As in FollowFragment: the data is the account of a staff member who is online.
        if (!TextUtils.isEmpty(baseBean.getData())) {
            NimUIKit.startP2PSession(context, baseBean.getData());
        } else {
            ToastUtils.show("当前没有客服在线");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected void initViews() {
        notice.setOnClickListener(v -> startActivity(new Intent(context, SysNoticeActivity.class)
                .putExtra("bindId", NOTICE_ACCOUNT)));
        staff.setOnClickListener(v -> presenter.fetchStaffId());
        adapter = new RecentContactAdapter(context, recents);
        // Reads the account from recents at click time, so the position must match the current
        // list.
        adapter.setOnItemClickListener(pos -> MessageActivity.start(context, recents.get(pos).getAccount(), null));
        adapter.setOnDeleteListener(this::deleteRecentContact);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.color.divider, 0.5f));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Registered with true here and unregistered with false in onDestroyView. The pair must
        // stay balanced, or the observer keeps reloading after the view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, true);
    }

    @Override
    protected void lazyLoad() {
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactsObserver, false);
        super.onDestroyView();
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // The result replaces contacts in its own order, and recents is rebuilt from it in
                // that same order, so the two lists stay aligned index for index.
                contacts = result;
                recents.clear();
                // The IM service holds no profiles, so a conversation shows the peer's account.
                for (RecentContact contact : result) {
                    // Nick also gets the contact id, and avatar is null, so a row for account
                    // "abc" shows "abc" as its name.
                    recents.add(new RecentInfo(contact.getContactId(), contact.getContactId(), null,
                            contact.getContent(), contact.getTime(), contact.getUnreadCount()));
                }
                adapter.notifyDataSetChanged();
            }

            // A failure or an exception leaves both lists as they were, so the screen keeps the
            // last loaded rows.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * The position must be valid in both lists, or remove throws IndexOutOfBoundsException.
     */
    private void deleteRecentContact(int position) {
        // Removes the contact from contacts first and hands it to the IM service, then drops the
        // matching row, so both lists shift together; for example, deleting position 1 of [a,b,c]
        // leaves [a,c] in each.
        NIMClient.getService(MsgService.class).deleteRecentContact(contacts.remove(position));
        recents.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
