/*
 * Contract for a protocol screen that also uploads images and submits identity info. The view
 * shows a title, content, a url, a ProtocolBean and a BaseBean result.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ProtocolContract {

    interface View extends BaseView {

        void showTitle(String title);

        void showContent(String content);

        void showUrl(String url);

        void showProtocol(ProtocolBean protocolBean);

        void showResult(BaseBean baseBean);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        /**
         * uploadFile takes a ready-built multipart body with one image part, while uploadImage and
         * uploadImagePair take file paths instead.
         */
        void uploadFile(String subscriber, Map<String, RequestBody> body, MultipartBody.Part image);
        void uploadImagePair(String path1, String path2);
        void uploadImage(String path);
        void submitIdentInfo(String subscriber, Map<String, String> map);
        void loadProtocolUrl();
    }

}
