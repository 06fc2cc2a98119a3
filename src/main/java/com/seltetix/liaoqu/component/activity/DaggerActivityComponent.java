/*
 * Connects each activity listed in ActivityInjector to a presenter. The Builder collects an
 * ActivityModule and an AppComponent, and the private constructor runs configureFirst and then
 * configureSecond to build all providers and injectors. Every presenter provider is created from
 * the same retrofitHelperProvider, which asks the AppComponent for a RetrofitHelper on each get.
 * For each activity, a presenter provider feeds a BaseActivityMembersInjector typed on that
 * presenter, and the activity's own injector delegates to it. Each inject override only calls
 * injectMembers on its field, so all wiring is fixed once at construction and reused by every
 * later injection.
 */
package com.seltetix.liaoqu.component.activity;

import android.app.Activity;

import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.BaseActivityMembersInjector;
import com.seltetix.liaoqu.di.network.ActivityModule;
import com.seltetix.liaoqu.di.network.ActivityModule_ProvideActivityFactory;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.AccountCheckPresenter;
import com.seltetix.liaoqu.presenter.AccountCheckPresenterFactory;
import com.seltetix.liaoqu.presenter.AccountPresenter;
import com.seltetix.liaoqu.presenter.AccountPresenterFactory;
import com.seltetix.liaoqu.presenter.AlbumPresenter;
import com.seltetix.liaoqu.presenter.AlbumPresenterFactory;
import com.seltetix.liaoqu.presenter.BlacklistPresenter;
import com.seltetix.liaoqu.presenter.BlacklistPresenterFactory;
import com.seltetix.liaoqu.presenter.ChatPresenter;
import com.seltetix.liaoqu.presenter.CountdownPresenter;
import com.seltetix.liaoqu.presenter.CountdownPresenterFactory;
import com.seltetix.liaoqu.presenter.FansListPresenter;
import com.seltetix.liaoqu.presenter.FansListPresenterFactory;
import com.seltetix.liaoqu.presenter.FeedbackPresenter;
import com.seltetix.liaoqu.presenter.FeedbackPresenterFactory;
import com.seltetix.liaoqu.presenter.LabelPresenter;
import com.seltetix.liaoqu.presenter.UserLabelPresenter;
import com.seltetix.liaoqu.presenter.LabelPresenterFactory;
import com.seltetix.liaoqu.presenter.UserLabelPresenterFactory;
import com.seltetix.liaoqu.presenter.LoginPresenter;
import com.seltetix.liaoqu.presenter.LoginPresenter_Factory;
import com.seltetix.liaoqu.presenter.MainPresenter;
import com.seltetix.liaoqu.presenter.MainPresenter_Factory;
import com.seltetix.liaoqu.presenter.MoneyRecordPresenter;
import com.seltetix.liaoqu.presenter.MoneyRecordPresenter_Factory;
import com.seltetix.liaoqu.presenter.ChatPresenterFactory;
import com.seltetix.liaoqu.presenter.RecordInfoPresenter;
import com.seltetix.liaoqu.presenter.RecordInfoPresenter_Factory;
import com.seltetix.liaoqu.presenter.RechargePresenter;
import com.seltetix.liaoqu.presenter.RechargePresenterFactory;
import com.seltetix.liaoqu.presenter.ReportPresenter;
import com.seltetix.liaoqu.presenter.ReportPresenter_Factory;
import com.seltetix.liaoqu.presenter.SharePresenter;
import com.seltetix.liaoqu.presenter.SharePresenter_Factory;
import com.seltetix.liaoqu.presenter.SystemPresenter;
import com.seltetix.liaoqu.presenter.SystemPresenter_Factory;
import com.seltetix.liaoqu.presenter.TransferPresenter;
import com.seltetix.liaoqu.presenter.TransferPresenter_Factory;
import com.seltetix.liaoqu.presenter.TrendPresenter;
import com.seltetix.liaoqu.presenter.TrendListPresenter;
import com.seltetix.liaoqu.presenter.TrendPresenterFactory;
import com.seltetix.liaoqu.presenter.TrendListPresenterFactory;
import com.seltetix.liaoqu.presenter.UploadPresenter;
import com.seltetix.liaoqu.presenter.UploadPresenterFactory;
import com.seltetix.liaoqu.presenter.UserDetailPresenter;
import com.seltetix.liaoqu.presenter.UserDetailPresenterFactory;
import com.seltetix.liaoqu.presenter.UserExistPresenter;
import com.seltetix.liaoqu.presenter.UserExistPresenter_Factory;
import com.seltetix.liaoqu.presenter.UserInfoPresenter;
import com.seltetix.liaoqu.presenter.UserInfoPresenterFactory;
import com.seltetix.liaoqu.presenter.VideoPresenter;
import com.seltetix.liaoqu.presenter.VideoPresenter_Factory;
import com.seltetix.liaoqu.presenter.WithdrawPresenter;
import com.seltetix.liaoqu.presenter.WithdrawPresenterFactory;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Every provider and injector field is assigned once, during construction, and is not reassigned
 * afterwards, so one instance can serve any number of inject calls. A second instance builds its
 * own separate set of providers and injectors, sharing nothing except the AppComponent and
 * ActivityModule it was given.
 */
public final class DaggerActivityComponent implements ActivityInjector {
    /**
     * Injectors for the activities themselves. Each one is the BaseActivity injector for that
     * activity's presenter, retyped for the activity by MembersInjectors.delegatingTo, and each
     * inject override calls exactly one of them.
     */
    private MembersInjector<MainActivity> mainActivityInjector;
    private MembersInjector<FilterActivity> filterActivityMembersInjector;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<UserDetailActivity> userDetailActivityMembersInjector;
    private MembersInjector<ModifyInfoActivity> modifyInfoActivityInjector;
    private MembersInjector<SettingActivity> settingActivityInjector;
    private MembersInjector<RechargeActivity> rechargeActivityInjector;
    private MembersInjector<ShareActivity> shareActivityInjector;
    private MembersInjector<MyRewardActivity> myRewardActivityInjector;
    private MembersInjector<WithdrawActivity> withdrawActivityInjector;
    private MembersInjector<BlacklistActivity> blacklistActivityInjector;
    private MembersInjector<AVChatActivity> avChatActivityMembersInjector;
    private MembersInjector<AlbumActivity> albumActivityInjector;
    private MembersInjector<WelcomeActivity> welcomeActivityInjector;
    private MembersInjector<FeedbackActivity> feedbackActivityInjector;
    private MembersInjector<RecordsActivity> recordsActivityInjector;
    private MembersInjector<RecordInfoActivity> recordInfoActivityInjector;
    private MembersInjector<TransferActivity> transferActivityInjector;
    private MembersInjector<CompereApplyActivity> compereApplyActivityInjector;
    private MembersInjector<ShootVideoActivity> shootVideoActivityInjector;
    private MembersInjector<SearchActivity> searchActivityInjector;
    private MembersInjector<FansActivity> fansActivityInjector;
    private MembersInjector<AllTrendActivity> allTrendActivityInjector;
    private MembersInjector<PublishTrendActivity> publishTrendActivityInjector;
    private MembersInjector<AwardTrendActivity> awardTrendActivityInjector;
    private MembersInjector<LabelActivity> labelActivityInjector;
    private MembersInjector<ReportActivity> reportActivityInjector;


    /**
     * Only Builder.build calls this, and it has already checked both inputs. The assert is
     * evaluated only when the JVM runs with assertions enabled, so it is not a runtime guard in
     * normal runs.
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        // configureFirst must run before configureSecond. It assigns retrofitHelperProvider, which
        // every factory in configureSecond reads; in the reverse order those factories would be
        // handed a null provider.
        configureFirst(builder);
        configureSecond(builder);
    }

    /**
     * The constructor is private, so this Builder is the only way to obtain a component, and
     * build() returns it typed as ActivityInjector.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Declared here but assigned only in configureFirst. None of the presenter factories take
     * it.
     */
    private Provider<Activity> activityProvider;

    /**
     * An unscoped provider built in configureFirst. Each get() asks the AppComponent again rather
     * than keeping the first RetrofitHelper it received.
     */
    private Provider<RetrofitHelper> retrofitHelperProvider;

    /**
     * Each presenter provider pairs with a BaseActivity injector of the same presenter type. The
     * provider is handed to BaseActivityMembersInjector.create, so whatever that injector supplies
     * to the activity comes from this provider.
     */
    private Provider<MainPresenter> mainPresenterProvider;

    /**
     * The BaseActivity injector typed on MainPresenter. It is the delegate behind
     * mainActivityInjector, so the two always inject the same way.
     */
    private MembersInjector<BaseActivity<MainPresenter>> mainBaseActivityInjector;

    /**
     * Named after FilterActivity but typed LabelPresenter; the field name, not the type, tells
     * which activity it serves.
     */
    private Provider<LabelPresenter> filterPresenterProvider;

    private MembersInjector<BaseActivity<LabelPresenter>> filterBaseActivityInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private MembersInjector<BaseActivity<LoginPresenter>> loginBaseActivityInjector;

    private Provider<UserDetailPresenter> userDetailPresenterProvider;

    private MembersInjector<BaseActivity<UserDetailPresenter>> userDetailBaseActivityInjector;

    /**
     * Serves ModifyInfoActivity, which is wired to a UserInfoPresenter.
     */
    private Provider<UserInfoPresenter> modifyInfoPresenterProvider;

    private MembersInjector<BaseActivity<UserInfoPresenter>> modifyInfoBaseActivityInjector;

    /**
     * Serves SettingActivity with a SystemPresenter.
     */
    private Provider<SystemPresenter> settingPresenterProvider;

    private MembersInjector<BaseActivity<SystemPresenter>> settingBaseActivityInjector;

    private Provider<RechargePresenter> rechargePresenterProvider;

    private MembersInjector<BaseActivity<RechargePresenter>> rechargeBaseActivityInjector;

    private Provider<SharePresenter> sharePresenterProvider;

    private MembersInjector<BaseActivity<SharePresenter>> shareBaseActivityInjector;

    /**
     * Serves MyRewardActivity with an AccountCheckPresenter.
     */
    private Provider<AccountCheckPresenter> myRewardPresenterProvider;

    private MembersInjector<BaseActivity<AccountCheckPresenter>> myRewardBaseActivityInjector;

    private Provider<WithdrawPresenter> withdrawPresenterProvider;

    private MembersInjector<BaseActivity<WithdrawPresenter>> withdrawBaseActivityInjector;

    private Provider<BlacklistPresenter> blacklistPresenterProvider;

    private MembersInjector<BaseActivity<BlacklistPresenter>> blacklistBaseActivityInjector;

    private Provider<ChatPresenter> avChatPresenterProvider;

    private MembersInjector<BaseActivity<ChatPresenter>> avChatBaseActivityInjector;

    private Provider<AlbumPresenter> albumPresenterProvider;

    private MembersInjector<BaseActivity<AlbumPresenter>> albumBaseActivityInjector;

    /**
     * Serves WelcomeActivity with a CountdownPresenter.
     */
    private Provider<CountdownPresenter> welcomePresenterProvider;

    private MembersInjector<BaseActivity<CountdownPresenter>> welcomeBaseActivityInjector;

    private Provider<FeedbackPresenter> feedbackPresenterProvider;

    private MembersInjector<BaseActivity<FeedbackPresenter>> feedbackBaseActivityInjector;

    /**
     * Serves RecordsActivity with a MoneyRecordPresenter.
     */
    private Provider<MoneyRecordPresenter> recordsPresenterProvider;

    private MembersInjector<BaseActivity<MoneyRecordPresenter>> recordsBaseActivityInjector;

    private Provider<RecordInfoPresenter> recordInfoPresenterProvider;

    private MembersInjector<BaseActivity<RecordInfoPresenter>> recordInfoBaseActivityInjector;

    private Provider<TransferPresenter> transferPresenterProvider;

    private MembersInjector<BaseActivity<TransferPresenter>> transferBaseActivityInjector;

    /**
     * Builds retrofitHelperProvider and then the first eighteen activity pipelines. Each pipeline
     * is three assignments in a fixed order: presenter provider, then BaseActivity injector, then
     * activity injector. Each step passes the field assigned by the step before it, so reordering
     * them would pass a still-null field into create or delegatingTo.
     */
    @SuppressWarnings("unchecked")
    private void configureFirst(final Builder builder) {
        // wraps the module's activity provider
        activityProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // An anonymous Factory that copies builder.appComponent into its own final field when it
        // is created, so it keeps that reference apart from the builder. Each get() makes a fresh
        // call to getRetrofitHelper().
        retrofitHelperProvider = new Factory<RetrofitHelper>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public RetrofitHelper get() {
                RetrofitHelper retrofitHelper = appComponent.getRetrofitHelper();
                // A null from the AppComponent is rejected here, when a helper is first requested,
                // not when the component is built. The exception therefore comes from whichever
                // call first asks this provider for a helper, not from build().
                if (retrofitHelper == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return retrofitHelper;
            }
        };
        // The no-op members injector passed first requests no member injection for the presenter,
        // so the only dependency handed over here is retrofitHelperProvider. No presenter provider
        // is wrapped in DoubleCheck the way activityProvider is, so nothing in this class caches
        // presenters.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        // create receives the provider object, not the field, so assigning mainPresenterProvider
        // again later would not change what this injector uses.
        this.mainBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
        // delegatingTo reuses mainBaseActivityInjector under the MainActivity type, so
        // inject(MainActivity) runs the BaseActivity injection for MainPresenter.
        this.mainActivityInjector =
                MembersInjectors.delegatingTo(mainBaseActivityInjector);
        // The same three-step pattern is repeated for every remaining activity; only the presenter
        // factory and the field names change.
        this.filterPresenterProvider =
                LabelPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.filterBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), filterPresenterProvider);
        this.filterActivityMembersInjector =
                MembersInjectors.delegatingTo(filterBaseActivityInjector);
        this.loginPresenterProvider =
                LoginPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.loginBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);
        this.loginActivityMembersInjector =
                MembersInjectors.delegatingTo(loginBaseActivityInjector);
        this.userDetailPresenterProvider =
                UserDetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.userDetailBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), userDetailPresenterProvider);
        this.userDetailActivityMembersInjector =
                MembersInjectors.delegatingTo(userDetailBaseActivityInjector);
        this.modifyInfoPresenterProvider =
                UserInfoPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.modifyInfoBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), modifyInfoPresenterProvider);
        this.modifyInfoActivityInjector =
                MembersInjectors.delegatingTo(modifyInfoBaseActivityInjector);
        this.settingPresenterProvider =
                SystemPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.settingBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), settingPresenterProvider);
        this.settingActivityInjector =
                MembersInjectors.delegatingTo(settingBaseActivityInjector);
        this.rechargePresenterProvider =
                RechargePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.rechargeBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), rechargePresenterProvider);
        this.rechargeActivityInjector =
                MembersInjectors.delegatingTo(rechargeBaseActivityInjector);
        this.sharePresenterProvider =
                SharePresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.shareBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), sharePresenterProvider);
        this.shareActivityInjector = MembersInjectors.delegatingTo(shareBaseActivityInjector);
        // MyRewardActivity is wired through AccountCheckPresenterFactory, which is separate from
        // the AccountPresenterFactory used for AwardTrendActivity in configureSecond.
        this.myRewardPresenterProvider =
                AccountCheckPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.myRewardBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), myRewardPresenterProvider);
        this.myRewardActivityInjector =
                MembersInjectors.delegatingTo(myRewardBaseActivityInjector);
        this.withdrawPresenterProvider =
                WithdrawPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.withdrawBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), withdrawPresenterProvider);
        this.withdrawActivityInjector =
                MembersInjectors.delegatingTo(withdrawBaseActivityInjector);
        this.blacklistPresenterProvider =
                BlacklistPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.blacklistBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), blacklistPresenterProvider);
        this.blacklistActivityInjector =
                MembersInjectors.delegatingTo(blacklistBaseActivityInjector);
        // ChatPresenterFactory produces the ChatPresenter used by AVChatActivity.
        this.avChatPresenterProvider =
                ChatPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.avChatBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), avChatPresenterProvider);
        this.avChatActivityMembersInjector =
                MembersInjectors.delegatingTo(avChatBaseActivityInjector);
        this.albumPresenterProvider =
                AlbumPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.albumBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), albumPresenterProvider);
        this.albumActivityInjector =
                MembersInjectors.delegatingTo(albumBaseActivityInjector);
        this.welcomePresenterProvider =
                CountdownPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.welcomeBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), welcomePresenterProvider);
        this.welcomeActivityInjector =
                MembersInjectors.delegatingTo(welcomeBaseActivityInjector);
        this.feedbackPresenterProvider =
                FeedbackPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.feedbackBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), feedbackPresenterProvider);
        this.feedbackActivityInjector =
                MembersInjectors.delegatingTo(feedbackBaseActivityInjector);
        // The records list uses MoneyRecordPresenter_Factory, while the single-record screen below
        // uses RecordInfoPresenter_Factory; the two are separate providers with no state shared in
        // this class.
        this.recordsPresenterProvider =
                MoneyRecordPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.recordsBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), recordsPresenterProvider);
        this.recordsActivityInjector =
                MembersInjectors.delegatingTo(recordsBaseActivityInjector);
        this.recordInfoPresenterProvider =
                RecordInfoPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.recordInfoBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), recordInfoPresenterProvider);
        this.recordInfoActivityInjector =
                MembersInjectors.delegatingTo(recordInfoBaseActivityInjector);
        // TransferActivity ends the first group. An activity added here needs its fields declared
        // above, and its steps must come after the assignment of retrofitHelperProvider.
        this.transferPresenterProvider =
                TransferPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.transferBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), transferPresenterProvider);
        this.transferActivityInjector =
                MembersInjectors.delegatingTo(transferBaseActivityInjector);

    }

    /**
     * Serves CompereApplyActivity with an UploadPresenter. This field and those below it are
     * assigned only in configureSecond.
     */
    private Provider<UploadPresenter> compereApplyPresenterProvider;

    private MembersInjector<BaseActivity<UploadPresenter>> compereApplyBaseActivityInjector;

    /**
     * Serves ShootVideoActivity with a VideoPresenter.
     */
    private Provider<VideoPresenter> shootVideoPresenterProvider;

    private MembersInjector<BaseActivity<VideoPresenter>> shootVideoBaseActivityInjector;

    /**
     * Serves SearchActivity with a UserExistPresenter.
     */
    private Provider<UserExistPresenter> searchPresenterProvider;

    private MembersInjector<BaseActivity<UserExistPresenter>> searchBaseActivityInjector;

    private Provider<FansListPresenter> fansPresenterProvider;

    private MembersInjector<BaseActivity<FansListPresenter>> fansBaseActivityInjector;

    private Provider<TrendListPresenter> allTrendPresenterProvider;

    private MembersInjector<BaseActivity<TrendListPresenter>> allTrendBaseActivityInjector;

    private Provider<TrendPresenter> publishTrendPresenterProvider;

    private MembersInjector<BaseActivity<TrendPresenter>> publishTrendBaseActivityInjector;

    /**
     * Serves AwardTrendActivity with an AccountPresenter.
     */
    private Provider<AccountPresenter> awardTrendPresenterProvider;

    private MembersInjector<BaseActivity<AccountPresenter>> awardTrendBaseActivityInjector;

    private Provider<UserLabelPresenter> labelPresenterProvider;

    private MembersInjector<BaseActivity<UserLabelPresenter>> labelBaseActivityInjector;

    private Provider<ReportPresenter> reportPresenterProvider;

    private MembersInjector<BaseActivity<ReportPresenter>> reportBaseActivityInjector;

    /**
     * Builds the remaining nine activity pipelines in the same order as configureFirst: provider,
     * then base injector, then activity injector. The builder parameter is not read here. The only
     * state this depends on is retrofitHelperProvider from configureFirst, which must already be
     * set.
     */
    @SuppressWarnings("unchecked")
    private void configureSecond(Builder builder) {
        this.compereApplyPresenterProvider =
                UploadPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.compereApplyBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), compereApplyPresenterProvider);
        this.compereApplyActivityInjector =
                MembersInjectors.delegatingTo(compereApplyBaseActivityInjector);
        this.shootVideoPresenterProvider =
                VideoPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.shootVideoBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), shootVideoPresenterProvider);
        this.shootVideoActivityInjector =
                MembersInjectors.delegatingTo(shootVideoBaseActivityInjector);
        this.searchPresenterProvider =
                UserExistPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.searchBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), searchPresenterProvider);
        this.searchActivityInjector =
                MembersInjectors.delegatingTo(searchBaseActivityInjector);
        this.fansPresenterProvider =
                FansListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.fansBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), fansPresenterProvider);
        this.fansActivityInjector = MembersInjectors.delegatingTo(fansBaseActivityInjector);
        this.allTrendPresenterProvider =
                TrendListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.allTrendBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), allTrendPresenterProvider);
        // AllTrendActivity gets TrendListPresenter, not TrendPresenter.
        this.allTrendActivityInjector =
                MembersInjectors.delegatingTo(allTrendBaseActivityInjector);
        this.publishTrendPresenterProvider =
                TrendPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.publishTrendBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), publishTrendPresenterProvider);
        this.publishTrendActivityInjector =
                MembersInjectors.delegatingTo(publishTrendBaseActivityInjector);
        // AwardTrendActivity is backed by AccountPresenterFactory, not by either trend presenter
        // factory.
        this.awardTrendPresenterProvider =
                AccountPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.awardTrendBaseActivityInjector =
                BaseActivityMembersInjector.create(
                        MembersInjectors.noOp(), awardTrendPresenterProvider);
        this.awardTrendActivityInjector =
                MembersInjectors.delegatingTo(awardTrendBaseActivityInjector);
        this.labelPresenterProvider =
                UserLabelPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.labelBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), labelPresenterProvider);
        // LabelActivity gets UserLabelPresenter, while FilterActivity gets LabelPresenter.
        this.labelActivityInjector = MembersInjectors.delegatingTo(labelBaseActivityInjector);
        // ReportActivity closes the second group; like every other presenter provider here, its
        // provider is unscoped.
        this.reportPresenterProvider =
                ReportPresenter_Factory.create(MembersInjectors.noOp(), retrofitHelperProvider);
        this.reportBaseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), reportPresenterProvider);
        this.reportActivityInjector =
                MembersInjectors.delegatingTo(reportBaseActivityInjector);

    }

    /**
     * Each override forwards to the one injector field for that activity type. The constructor
     * sets all of these fields, so no override needs to check its injector for null.
     */
    @Override
    public void inject(MainActivity activity) {
        mainActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(FilterActivity filterActivity) {
        filterActivityMembersInjector.injectMembers(filterActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(UserDetailActivity userDetailActivity) {
        userDetailActivityMembersInjector.injectMembers(userDetailActivity);
    }

    @Override
    public void inject(ModifyInfoActivity modifyInfoActivity) {
        modifyInfoActivityInjector.injectMembers(modifyInfoActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingActivityInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(RechargeActivity rechargeActivity) {
        rechargeActivityInjector.injectMembers(rechargeActivity);
    }

    @Override
    public void inject(ShareActivity shareActivity) {
        shareActivityInjector.injectMembers(shareActivity);
    }

    @Override
    public void inject(MyRewardActivity myRewardActivity) {
        myRewardActivityInjector.injectMembers(myRewardActivity);
    }

    @Override
    public void inject(WithdrawActivity withdrawActivity) {
        withdrawActivityInjector.injectMembers(withdrawActivity);
    }

    @Override
    public void inject(BlacklistActivity blacklistActivity) {
        blacklistActivityInjector.injectMembers(blacklistActivity);
    }

    @Override
    public void inject(AVChatActivity avChatActivity) {
        avChatActivityMembersInjector.injectMembers(avChatActivity);
    }

    @Override
    public void inject(AlbumActivity albumActivity) {
        albumActivityInjector.injectMembers(albumActivity);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
        welcomeActivityInjector.injectMembers(welcomeActivity);
    }

    @Override
    public void inject(FeedbackActivity feedbackActivity) {
        feedbackActivityInjector.injectMembers(feedbackActivity);
    }

    @Override
    public void inject(RecordsActivity recordsActivity) {
        recordsActivityInjector.injectMembers(recordsActivity);
    }

    @Override
    public void inject(RecordInfoActivity recordInfoActivity) {
        recordInfoActivityInjector.injectMembers(recordInfoActivity);
    }

    @Override
    public void inject(TransferActivity transferActivity) {
        transferActivityInjector.injectMembers(transferActivity);
    }

    @Override
    public void inject(CompereApplyActivity compereApplyActivity) {
        compereApplyActivityInjector.injectMembers(compereApplyActivity);
    }

    @Override
    public void inject(ShootVideoActivity shootVideoActivity) {
        shootVideoActivityInjector.injectMembers(shootVideoActivity);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
        searchActivityInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(FansActivity fansActivity) {
        fansActivityInjector.injectMembers(fansActivity);
    }

    @Override
    public void inject(AllTrendActivity allTrendActivity) {
        allTrendActivityInjector.injectMembers(allTrendActivity);
    }

    @Override
    public void inject(PublishTrendActivity publishTrendActivity) {
        publishTrendActivityInjector.injectMembers(publishTrendActivity);
    }

    @Override
    public void inject(AwardTrendActivity awardTrendActivity) {
        awardTrendActivityInjector.injectMembers(awardTrendActivity);
    }

    @Override
    public void inject(LabelActivity labelActivity) {
        labelActivityInjector.injectMembers(labelActivity);
    }

    /**
     * This is the last override. Together the overrides implement all 27 methods of
     * ActivityInjector, one for each pipeline built in configureFirst and configureSecond.
     */
    @Override
    public void inject(ReportActivity reportActivity) {
        reportActivityInjector.injectMembers(reportActivity);
    }

    /**
     * Collects the two inputs the component needs. The setters may be called in any order and more
     * than once, with the last value kept; build() checks that both are present.
     */
    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before the AppComponent, so when both are missing the error names
         * activityModule. Each call builds a new, separate component from the values set at that
         * moment.
         */
        public ActivityInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            // Passes the builder itself, so the constructor and configureFirst read the module and
            // the AppComponent directly from its fields.
            return new DaggerActivityComponent(this);
        }

        /**
         * Rejects null right away with a NullPointerException, so build() can only fail on an
         * input whose setter was never called.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Applies the same null check as activityModule. The stored AppComponent is read once, by
         * the field initializer of retrofitHelperProvider's Factory during construction.
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
