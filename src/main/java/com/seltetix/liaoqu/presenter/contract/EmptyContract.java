/*
 * View and presenter interfaces that add no members to their base types.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;

public interface EmptyContract {

    interface View extends BaseView {

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {

    }

}
