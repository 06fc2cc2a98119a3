/*
 * Contract for uploading a multipart file and updating the album from a data string. The view gets
 * text through showText and a BaseBean through showResult.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface TextResultContract {

    interface View extends BaseView {

        void showText(String text);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void uploadFile(String subscriber, Map<String, RequestBody> body, MultipartBody.Part file);
        void updateAlbum(String data);
    }

}
