/*
 * Builds the fragment injection graph and holds a separate set of injectors for each presenter
 * type: login status, index, rank, personal info, relation, staff and trend list. For each type, a
 * presenter provider gets its RetrofitHelper from the parent AppComponent and feeds a
 * base-fragment injector. Each concrete fragment's injector then delegates to the base injector
 * that matches it. initialize wires everything once from the private constructor. Each inject
 * overload only forwards to its pre-built injector.
 */
package com.seltetix.liaoqu.component.activity;

import android.app.Activity;

import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.BaseFragmentMembersInjector;
import com.seltetix.liaoqu.di.network.FragmentModule;
import com.seltetix.liaoqu.di.network.FragmentModule_ProvideActivityFactory;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.LoginStatusPresenter;
import com.seltetix.liaoqu.presenter.LoginStatusPresenterFactory;
import com.seltetix.liaoqu.presenter.PersonalInfoPresenter;
import com.seltetix.liaoqu.presenter.PersonalInfoPresenterFactory;
import com.seltetix.liaoqu.presenter.RankPresenter;
import com.seltetix.liaoqu.presenter.RankPresenterFactory;
import com.seltetix.liaoqu.presenter.IndexPresenterFactory;
import com.seltetix.liaoqu.presenter.RelationPresenter;
import com.seltetix.liaoqu.presenter.RelationPresenterFactory;
import com.seltetix.liaoqu.presenter.StaffPresenter;
import com.seltetix.liaoqu.presenter.StaffPresenterFactory;
import com.seltetix.liaoqu.presenter.TrendListPresenter;
import com.seltetix.liaoqu.presenter.TrendListPresenterFactory;
import com.seltetix.liaoqu.ui.im.fragment.ImFragment;
import com.seltetix.liaoqu.ui.index.fragment.IndexCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.IndexUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.ActiveCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.ActiveUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.AllUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NymphFragment;
import com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment;
import com.seltetix.liaoqu.ui.ranking.fragment.CharmFragment;
import com.seltetix.liaoqu.ui.relation.fragment.FollowFragment;
import com.seltetix.liaoqu.ui.trend.fragment.TrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.AllTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.FollowTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.MineTrendFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  private MembersInjector<BaseFragment<StaffPresenter>> staffBaseFragmentInjector;

  private MembersInjector<ImFragment> imInjector;

  private MembersInjector<TrendFragment> trendInjector;

  private MembersInjector<AllTrendFragment> allTrendInjector;

  private MembersInjector<FollowTrendFragment> followTrendInjector;

  private MembersInjector<MineTrendFragment> mineTrendInjector;

  /**
   * The BaseFragment-typed injectors are shared by every concrete fragment that uses the same
   * presenter type; delegatingTo only narrows the declared type.
   */
  private MembersInjector<BaseFragment<RelationPresenter>> relationBaseFragmentInjector;

  private MembersInjector<FollowFragment> followInjector;

  private MembersInjector<IndexCompereFragment> indexCompereInjector;

  private MembersInjector<NymphFragment> nymphInjector;

  private MembersInjector<NewlyCompereFragment> newlyCompereInjector;

  private MembersInjector<ActiveCompereFragment> activeCompereInjector;

  private MembersInjector<IndexUserFragment> indexUserInjector;

  private MembersInjector<ActiveUserFragment> activeUserInjector;

  private MembersInjector<AllUserFragment> allUserInjector;

  private MembersInjector<NewlyUserFragment> newlyUserInjector;

  private MembersInjector<BaseFragment<RankPresenter>> rankBaseFragmentInjector;

  private MembersInjector<CharmFragment> charmInjector;

  private MembersInjector<com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment> rankingNymphInjector;

  private MembersInjector<BaseFragment<PersonalInfoPresenter>> personalInfoBaseFragmentInjector;

  private MembersInjector<PersonalFragment> personalInjector;

  /**
   * Memoized per component instance and built from the FragmentModule.
   */
  private Provider<Activity> activityProvider;

  /**
   * Fronts the parent component and has no cache of its own, so each get() asks the AppComponent
   * again.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  /**
   * None of the presenter providers is wrapped in DoubleCheck, so this component holds no single
   * presenter instance; the presenter factory decides what each get() returns.
   */
  private Provider<LoginStatusPresenter> loginStatusPresenterProvider;

  private MembersInjector<BaseFragment<LoginStatusPresenter>> loginStatusBaseFragmentInjector;

  private MembersInjector<BaseFragment<IndexPresenter>> indexBaseFragmentInjector;

  private Provider<TrendListPresenter> trendPresenterProvider;

  private MembersInjector<BaseFragment<TrendListPresenter>> trendBaseFragmentInjector;

  private Provider<RankPresenter> rankPresenterProvider;

  private Provider<PersonalInfoPresenter> personalInfoPresenterProvider;

  private Provider<RelationPresenter> relationPresenterProvider;

  private Provider<StaffPresenter> staffPresenterProvider;

  private Provider<IndexPresenter> indexPresenterProvider;

  private FragmentComponentImpl(FragmentComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  /**
   * Each presenter provider must be assigned before the base injector that takes it, and each base
   * injector before the delegating injectors built from it. Both create and delegatingTo receive
   * the field's current value, and an unassigned field would be passed as null.
   */
  private void initialize(final FragmentComponentBuilder builder) {
    this.activityProvider = dagger.internal.DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
      // Reads the AppComponent from the builder once, when this provider is created, so later
      // changes to the builder do not reach it.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RetrofitHelper get() {
        RetrofitHelper helper = appComponent.getRetrofitHelper();
        // A null helper is reported when a presenter is being provided, which happens during a
        // fragment's injection, not when this component is built.
        if (helper == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return helper;
      }
    };
    // A do-nothing members injector is passed for the presenter itself, so only the
    // retrofitHelperProvider input comes from this component.
    this.loginStatusPresenterProvider = LoginStatusPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    // The base fragment's own supertype injection is also a no-op; the presenter provider is the
    // only wired input.
    this.loginStatusBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), loginStatusPresenterProvider);
    // IndexCompereFragment and IndexUserFragment use the login-status base injector, while the
    // other index child fragments use the IndexPresenter one; for example, inject(NymphFragment)
    // ends in indexBaseFragmentInjector.
    this.indexCompereInjector = MembersInjectors.delegatingTo(loginStatusBaseFragmentInjector);
    // One IndexPresenter base injector serves six child fragments: Nymph, NewlyCompere,
    // ActiveCompere, ActiveUser, AllUser and NewlyUser.
    this.indexPresenterProvider = IndexPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.indexBaseFragmentInjector = BaseFragmentMembersInjector.create(MembersInjectors.noOp(), indexPresenterProvider);
    this.nymphInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    this.newlyCompereInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    this.activeCompereInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    this.indexUserInjector = MembersInjectors.delegatingTo(loginStatusBaseFragmentInjector);
    this.activeUserInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    this.allUserInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    this.newlyUserInjector = MembersInjectors.delegatingTo(indexBaseFragmentInjector);
    // The rank base injector serves CharmFragment and the ranking NymphFragment.
    this.rankPresenterProvider = RankPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.rankBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), rankPresenterProvider);
    this.charmInjector = MembersInjectors.delegatingTo(rankBaseFragmentInjector);
    // This is the ranking NymphFragment. It is a different class from the index NymphFragment
    // and receives a RankPresenter instead of an IndexPresenter.
    this.rankingNymphInjector = MembersInjectors.delegatingTo(rankBaseFragmentInjector);
    // The personal-info, relation and staff presenters each serve one fragment here:
    // PersonalFragment, FollowFragment and ImFragment.
    this.personalInfoPresenterProvider = PersonalInfoPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.personalInfoBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), personalInfoPresenterProvider);
    this.personalInjector = MembersInjectors.delegatingTo(personalInfoBaseFragmentInjector);
    this.relationPresenterProvider = RelationPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.relationBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), relationPresenterProvider);
    this.followInjector = MembersInjectors.delegatingTo(relationBaseFragmentInjector);
    this.staffPresenterProvider = StaffPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.staffBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), staffPresenterProvider);
    // ImFragment is wired to the StaffPresenter base injector.
    this.imInjector = MembersInjectors.delegatingTo(staffBaseFragmentInjector);
    this.trendPresenterProvider = TrendListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);
    this.trendBaseFragmentInjector =
        BaseFragmentMembersInjector.create(MembersInjectors.noOp(), trendPresenterProvider);
    // The trend fragment and its three children all delegate to one TrendListPresenter base injector.
    this.trendInjector = MembersInjectors.delegatingTo(trendBaseFragmentInjector);
    this.allTrendInjector = MembersInjectors.delegatingTo(trendBaseFragmentInjector);
    this.followTrendInjector = MembersInjectors.delegatingTo(trendBaseFragmentInjector);
    this.mineTrendInjector = MembersInjectors.delegatingTo(trendBaseFragmentInjector);
  }

  @Override
  public void inject(IndexCompereFragment fragment) {
    // initialize assigns every injector field in the constructor, so none of these forwarding
    // overloads can reach a null injector.
    indexCompereInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NymphFragment fragment) {
    // Chosen for the index NymphFragment and routed to the IndexPresenter base injector.
    nymphInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewlyCompereFragment fragment) {
    newlyCompereInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActiveCompereFragment fragment) {
    activeCompereInjector.injectMembers(fragment);
  }

  @Override
  public void inject(IndexUserFragment fragment) {
    indexUserInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActiveUserFragment fragment) {
    activeUserInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllUserFragment fragment) {
    allUserInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewlyUserFragment fragment) {
    newlyUserInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CharmFragment fragment) {
    charmInjector.injectMembers(fragment);
  }

  @Override
  public void inject(com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment fragment) {
    // Chosen only when the argument's static type is the ranking NymphFragment.
    rankingNymphInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PersonalFragment fragment) {
    personalInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FollowFragment fragment) {
    followInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ImFragment fragment) {
    imInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TrendFragment fragment) {
    trendInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllTrendFragment fragment) {
    allTrendInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FollowTrendFragment fragment) {
    followTrendInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MineTrendFragment fragment) {
    mineTrendInjector.injectMembers(fragment);
  }

  /**
   * Unlike AppComponentBuilder, there is no default for either input, so both must be set, e.g.
   * FragmentComponentImpl.builder().fragmentModule(module).appComponent(app).build().
   */
  public static final class FragmentComponentBuilder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private FragmentComponentBuilder() {
    }

    public FragmentComponent build() {
      // fragmentModule is checked first, so when both inputs are missing the message names
      // fragmentModule.
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new FragmentComponentImpl(this);
    }

    /**
     * Null is rejected at once with NullPointerException, a second call replaces the earlier
     * module, and returning this allows chaining.
     */
    public FragmentComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    /**
     * This AppComponent becomes the RetrofitHelper source for every presenter in this component;
     * null is rejected and chaining works as for fragmentModule.
     */
    public FragmentComponentBuilder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
