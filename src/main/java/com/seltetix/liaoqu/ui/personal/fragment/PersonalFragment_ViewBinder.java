/*
 * Entry point for binding a PersonalFragment. bind hands off to createUnbinder, which builds a
 * PersonalFragmentUnbinder whose constructor performs every view lookup.
 */
package com.seltetix.liaoqu.ui.personal.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment_ViewBinder
        implements ViewBinder<PersonalFragment> {
    @Override
    public Unbinder bind(Finder finder, final com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment target, Object source) {
        // The returned Unbinder must be kept in order to undo these bindings later.
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, final com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment target, Object source) {
        return new PersonalFragmentUnbinder<com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment>(target, finder, source);
    }
}
