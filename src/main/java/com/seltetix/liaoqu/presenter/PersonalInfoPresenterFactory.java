/*
 * Supplies PersonalInfoPresenter instances. get() creates a presenter around the RetrofitHelper
 * from the provider and only then runs the members injector on it, so injected members are set
 * after construction. A new presenter is built on every call.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalInfoPresenterFactory implements Factory<PersonalInfoPresenter> {
  private final MembersInjector<PersonalInfoPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public PersonalInfoPresenterFactory(
      MembersInjector<PersonalInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // The null checks are asserts, so they do nothing unless assertions are enabled; a null then
    // fails only when get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonalInfoPresenter get() {
    PersonalInfoPresenter presenter = new PersonalInfoPresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PersonalInfoPresenter> create(
      MembersInjector<PersonalInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new PersonalInfoPresenterFactory(membersInjector, retrofitProvider);
  }
}
