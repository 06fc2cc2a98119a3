/*
 * Contract for editing a profile. The presenter updates the profile fields, fetches the latest
 * info and uploads a photo file with a type, while the view gets text, a ModifyInfoBean or a
 * BaseBean.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.ModifyInfoBean;
import java.io.File;

public interface ModifyInfoContract {

    interface View extends BaseView {

        void showResult(BaseBean baseBean);

        void showText(String text);

        void showModifyInfo(ModifyInfoBean modifyInfoBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        /**
         * All six profile values, birthday included, are passed as strings.
         */
        void updateUserInfo(String nickname, String introduce, String sex, String birthday, String place, String photoUrl);
        void fetchLastInfo();
        void uploadPhoto(String type, File file);
    }

}
