/*
 * Declares one inject overload per screen activity, each taking that exact activity class.
 * DaggerActivityComponent implements every overload by forwarding the call to a members injector
 * that gives the activity its presenter. Callers get an instance from
 * DaggerActivityComponent.Builder.build, which returns this interface type rather than the
 * concrete class. Java picks the overload at compile time from the argument's static type, so an
 * activity must be passed as its own class, not as a shared base type, for its overload to be
 * chosen.
 */
package com.seltetix.liaoqu.component.activity;

import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordInfoActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordsActivity;
import com.seltetix.liaoqu.ui.funds.activity.WithdrawActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;
import com.seltetix.liaoqu.ui.index.activity.FilterActivity;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.personal.activity.AlbumActivity;
import com.seltetix.liaoqu.ui.personal.activity.LabelActivity;
import com.seltetix.liaoqu.ui.personal.activity.ModifyInfoActivity;
import com.seltetix.liaoqu.ui.personal.activity.MyRewardActivity;
import com.seltetix.liaoqu.ui.personal.activity.TransferActivity;
import com.seltetix.liaoqu.ui.relation.activity.BlacklistActivity;
import com.seltetix.liaoqu.ui.relation.activity.FansActivity;
import com.seltetix.liaoqu.ui.system.activity.FeedbackActivity;
import com.seltetix.liaoqu.ui.system.activity.SearchActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.system.activity.WelcomeActivity;
import com.seltetix.liaoqu.ui.trend.activity.AllTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.AwardTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.PublishTrendActivity;
import com.seltetix.liaoqu.ui.user.activity.CompereApplyActivity;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.ui.user.activity.ReportActivity;
import com.seltetix.liaoqu.ui.user.activity.SettingActivity;
import com.seltetix.liaoqu.ui.user.activity.ShootVideoActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;

/**
 * Adding an activity means adding an overload here and also an injector field, its wiring steps
 * and a matching override in DaggerActivityComponent, because that class must implement every
 * method declared here.
 */
public interface ActivityInjector {

    void inject(MainActivity activity);

    void inject(FilterActivity filterActivity);

    void inject(LoginActivity loginActivity);

    void inject(UserDetailActivity userDetailActivity);

    void inject(ModifyInfoActivity modifyInfoActivity);

    void inject(SettingActivity settingActivity);

    void inject(RechargeActivity rechargeActivity);

    void inject(ShareActivity shareActivity);

    void inject(MyRewardActivity myRewardActivity);

    void inject(WithdrawActivity withdrawActivity);

    void inject(BlacklistActivity blacklistActivity);

    void inject(AVChatActivity avChatActivity);

    void inject(AlbumActivity albumActivity);

    /**
     * The implementation backs WelcomeActivity with a CountdownPresenter, not with a presenter
     * named after the screen.
     */
    void inject(WelcomeActivity welcomeActivity);

    void inject(FeedbackActivity feedbackActivity);

    void inject(RecordsActivity recordsActivity);

    void inject(RecordInfoActivity recordInfoActivity);

    void inject(TransferActivity transferActivity);

    void inject(CompereApplyActivity compereApplyActivity);

    void inject(ShootVideoActivity shootVideoActivity);

    void inject(SearchActivity searchActivity);

    void inject(FansActivity fansActivity);

    void inject(AllTrendActivity allTrendActivity);

    void inject(PublishTrendActivity publishTrendActivity);

    void inject(AwardTrendActivity awardTrendActivity);

    void inject(LabelActivity labelActivity);

    void inject(ReportActivity reportActivity);

}
