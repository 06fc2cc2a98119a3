/*
 * Contract for a voucher loaded by user id and for publishing a trend, with the presenter also
 * uploading an image file.
 */
package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.VoucherBean;
import java.io.File;

/**
 * Voucher view. showText receives the url of an uploaded image.
 */
public interface VoucherContract {

    interface View extends BaseView {

        void showVoucher(VoucherBean voucherBean);

        void showResult(BaseBean baseBean);

        void showText(String url);

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void loadVoucher(String userId);
        void uploadImage(File file);
        /**
         * There are two ways to publish: one from content, a path, a place and a video id, the
         * other from separate text and picture result strings with a place.
         */
        void publishTrend(String content, String path, String place, String videoId);
        void publishTrendByRequest(String textResult, String picResult, String place);
    }

}
