/*
 * Connects the profile fragment's view fields to the inflated layout and later detaches them. The
 * constructor looks up each view by id, casts it to the field's type and assigns it straight onto
 * the fragment. It also gives the fans row a debouncing click listener that calls jumpToFans.
 * unbind clears every field and that listener. It may run only once per binding: a second call
 * finds target null and throws.
 */
package com.seltetix.liaoqu.ui.personal.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.evvebex.widgets.ScArcGauge;

public class PersonalFragmentUnbinder<T extends com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment> implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can take the click listener off the fans row.
     */
    private View fansView;

    public PersonalFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // A missing view or a view of another type makes the lookup throw, and the quoted text
        // names the field in that error.
        target.scArcGauge = finder.findRequiredViewAsType(source, R.id.gauge, "field 'scArcGauge'", ScArcGauge.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_personal, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.avatar = finder.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'avatar'", CornerImageView.class);
        target.nickName = finder.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'nickName'", TextView.class);
        target.id = finder.findRequiredViewAsType(source, R.id.tv_personal_id, "field 'id'", TextView.class);
        target.introduction = finder.findRequiredViewAsType(source, R.id.tv_personal_introduction, "field 'introduction'", TextView.class);
        target.totalExp = finder.findRequiredViewAsType(source, R.id.tv_personal_exp, "field 'totalExp'", TextView.class);
        target.needExp = finder.findRequiredViewAsType(source, R.id.tv_personal_need, "field 'needExp'", TextView.class);
        target.level = finder.findRequiredViewAsType(source, R.id.tv_personal_level, "field 'level'", TextView.class);
        target.fansCount = finder.findRequiredViewAsType(source, R.id.tv_personal_fans, "field 'fansCount'", TextView.class);
        target.balance = finder.findRequiredViewAsType(source, R.id.tv_personal_balance, "field 'balance'", TextView.class);
        target.switchDisturb = finder.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", SwitchCompat.class);
        target.status = finder.findRequiredViewAsType(source, R.id.tv_personal_compere_status, "field 'status'", TextView.class);
        target.show = finder.findRequiredViewAsType(source, R.id.ll_personal_show, "field 'show'", LinearLayout.class);
        target.btnModify = finder.findRequiredViewAsType(source, R.id.ll_personal_modify, "field 'btnModify'", LinearLayout.class);
        // The fans row is looked up once and serves both the field and the click listener, so both
        // refer to the same view.
        View view = finder.findRequiredView(source, R.id.ll_personal_fans, "field 'btnFans' and method 'jumpToFans'");
        target.btnFans = finder.castView(view, R.id.ll_personal_fans, "field 'btnFans'", LinearLayout.class);
        fansView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
        // handled, so a quick double tap opens the fans screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpToFans();
            }
        });
        target.walletView = finder.findRequiredViewAsType(source, R.id.ll_personal_wallet, "field 'walletView'", LinearLayout.class);
        target.btnRecharge = finder.findRequiredViewAsType(source, R.id.tv_personal_recharge, "field 'btnRecharge'", TextView.class);
        target.btnAlbum = finder.findRequiredViewAsType(source, R.id.tv_personal_album, "field 'btnAlbum'", TextView.class);
        target.btnAuth = finder.findRequiredViewAsType(source, R.id.ll_personal_auth, "field 'btnAuth'", LinearLayout.class);
        target.btnShare = finder.findRequiredViewAsType(source, R.id.tv_personal_share, "field 'btnShare'", TextView.class);
        target.btnBlackList = finder.findRequiredViewAsType(source, R.id.tv_personal_blacklist, "field 'btnBlackList'", TextView.class);
        target.btnFeedback = finder.findRequiredViewAsType(source, R.id.tv_personal_feedback, "field 'btnFeedback'", TextView.class);
        target.btnSetting = finder.findRequiredViewAsType(source, R.id.tv_personal_setting, "field 'btnSetting'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against clearing the same binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scArcGauge = null;
        target.refreshLayout = null;
        target.avatar = null;
        target.nickName = null;
        target.id = null;
        target.introduction = null;
        target.totalExp = null;
        target.needExp = null;
        target.level = null;
        target.fansCount = null;
        target.balance = null;
        target.switchDisturb = null;
        target.status = null;
        target.show = null;
        target.btnModify = null;
        target.btnFans = null;
        target.walletView = null;
        target.btnRecharge = null;
        target.btnAlbum = null;
        target.btnAuth = null;
        target.btnShare = null;
        target.btnBlackList = null;
        target.btnFeedback = null;
        target.btnSetting = null;

        // Removing the listener stops the row from calling jumpToFans on a fragment whose views
        // are gone.
        fansView.setOnClickListener(null);
        fansView = null;

        // Cleared last, so the null check at the top catches any later call.
        this.target = null;
    }
}
