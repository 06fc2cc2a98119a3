/*
 * Supplies the application object given at construction and assembles a RetrofitHelper from the
 * four API interfaces. The matching factories call provideApp and provideRetrofitHelper, passing
 * in API instances they get from their own providers.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.api.MemberApis;
import com.seltetix.liaoqu.model.http.api.RelationApis;
import com.seltetix.liaoqu.model.http.api.SystemApis;
import com.seltetix.liaoqu.model.http.api.UserApis;

@SuppressWarnings("WeakerAccess")
public class AppModule {

  private final App app;

  public AppModule(App app) {
    this.app = app;
  }

  App provideApp() {
    return app;
  }

  /**
   * Builds a new helper on every call and keeps no instance here, so any sharing is up to the
   * callers.
   */
  RetrofitHelper provideRetrofitHelper(UserApis userApis, SystemApis systemApis, MemberApis memberApis, RelationApis relationApis) {
    return new RetrofitHelper(userApis,systemApis,memberApis, relationApis);
  }

}
