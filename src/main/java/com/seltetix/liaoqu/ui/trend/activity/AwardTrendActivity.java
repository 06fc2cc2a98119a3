/*
 * Lets the user pick one of six fixed gifts and send it to the trend whose id came in the
 * launching intent, while AccountPresenter keeps the balance line current. start packs "nickname"
 * and "trendId" as extras. initData reads the nickname into the title and reads trendId again on
 * each award click. The adapter's select callback stores the chosen gift id in selectedGiftId and
 * enables the award button. The presenter answers through showAccount and showResult, and a send
 * that returns code 200 triggers another balance load.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.im.GiftBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.presenter.AccountPresenter;
import com.seltetix.liaoqu.presenter.contract.AccountContract;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.adapter.SendGiftAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a gift to a trend: shows the balance, the gifts with their prices, a recharge link and
 * the award button, which stays disabled until a gift is picked.
 */
public class AwardTrendActivity extends BaseActivity<AccountPresenter> implements AccountContract.View {
    @BindView(R.id.toolbar) CommonToolbar mToolbar;
    @BindView(R.id.tv_trend_award_overage) TextView mOverage;
    @BindView(R.id.tv_trend_award_recharge) TextView mRecharge;
    @BindView(R.id.tv_trend_award) TextView mAward;
    @BindView(R.id.rv_award_gift) RecyclerView mAwardGifts;

    /**
     * Indexed by adapter position: the select callback looks up gifts.get(position), so this list
     * must stay in the same order the adapter was given.
     */
    private List<GiftBean> gifts;
    /**
     * Null until the first pick; the award button is disabled until then, so a click cannot send a
     * null id.
     */
    private String selectedGiftId;

    /**
     * The extra keys "nickname" and "trendId" must match the keys initData and the award click
     * read back.
     */
    public static void start(Context context, String nickname, String trendId) {
        context.startActivity(new Intent(context, AwardTrendActivity.class)
                .putExtra("nickname", nickname)
                .putExtra("trendId", trendId));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_award_trend;
    }

    @Override protected void initViews() {
        // Injection supplies presenter, which the award click, onResume and showResult all call.
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        mToolbar.setTitle("打赏 " + getIntent().getStringExtra("nickname"));
        mToolbar.setNavigationOnClickListener(v -> finish());
        gifts = new ArrayList<>();
        // Only the first argument, the gift id, reaches sendGift; the price text such as "1豆" is
        // for display.
        gifts.add(new GiftBean("1", "棒棒糖", "1豆", 0, false));
        gifts.add(new GiftBean("2", "玫瑰花", "6豆", 0, false));
        gifts.add(new GiftBean("3", "么么哒", "19豆", 0, false));
        gifts.add(new GiftBean("4", "老司机", "52豆", 0, false));
        gifts.add(new GiftBean("5", "钻戒", "99豆", 0, false));
        gifts.add(new GiftBean("6", "我爱你", "199豆", 0, false));
        SendGiftAdapter adapter = new SendGiftAdapter(activity, gifts);
        adapter.setHighlightColor(R.color.colorText999999);
        adapter.setOnGiftSelectListener(position -> {
            selectedGiftId = gifts.get(position).getGiftId();
            mAward.setEnabled(true);
        });
        // Three columns, so the six gifts fill two rows.
        mAwardGifts.setLayoutManager(new GridLayoutManager(activity, 3));
        mAwardGifts.setAdapter(adapter);
        // Disabled after the listeners are set; only the select callback re-enables it.
        mAward.setEnabled(false);
        // trendId is read from the intent at click time rather than cached.
        mAward.setOnClickListener(v -> presenter.sendGift(getIntent().getStringExtra("trendId"), selectedGiftId));
        mRecharge.setOnClickListener(v -> RechargeActivity.launchWithoutBind(activity));
    }

    /**
     * The balance is read again on each return, e.g. from a recharge.
     */
    @Override protected void onResume() {
        super.onResume();
        presenter.loadAccount();
    }

    @Override public void showAccount(AccountBean accountBean) {
        // For example, money 12 shows as "余额：12豆".
        mOverage.setText("余额：" + accountBean.getMoney() + "豆");
    }

    @Override public void showResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        // The server message is toasted either way; only code 200 reloads the balance to reflect
        // the spent gift.
        if (baseBean.getCode() == 200) {
            presenter.loadAccount();
        }
    }
}
