/*
 * Declares one inject overload per fragment class, and the implementation uses each overload to
 * fill that fragment's injectable members. Java picks the overload at compile time from the
 * argument's static type, so callers must pass a fragment as its concrete class.
 */
package com.seltetix.liaoqu.component.activity;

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

/**
 * Every overload is abstract, so adding a fragment here also needs a matching method in each
 * implementing class.
 */
public interface FragmentComponent {
    void inject(IndexCompereFragment fragment);
    void inject(NymphFragment fragment);
    void inject(NewlyCompereFragment fragment);
    void inject(ActiveCompereFragment fragment);
    /**
     * A fragment held in a variable of a general type such as Fragment will not compile against
     * this interface, because no overload accepts that type.
     */
    void inject(IndexUserFragment fragment);
    void inject(ActiveUserFragment fragment);
    void inject(AllUserFragment fragment);
    void inject(NewlyUserFragment fragment);
    void inject(CharmFragment fragment);
    /**
     * The ranking NymphFragment must be written fully qualified, because the simple name
     * NymphFragment refers to the index child fragment.
     */
    void inject(com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment fragment);
    void inject(PersonalFragment fragment);
    void inject(FollowFragment fragment);
    void inject(ImFragment fragment);
    void inject(TrendFragment fragment);
    void inject(AllTrendFragment fragment);
    void inject(FollowTrendFragment fragment);
    void inject(MineTrendFragment fragment);
}
