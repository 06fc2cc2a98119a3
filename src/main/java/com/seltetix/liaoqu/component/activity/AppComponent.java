/*
 * Supplies the RetrofitHelper that every presenter provider in DaggerActivityComponent is built
 * on.
 */
package com.seltetix.liaoqu.component.activity;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

public interface AppComponent {

    RetrofitHelper getRetrofitHelper();

}
