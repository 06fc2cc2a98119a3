/*
 * Submits identity material: an image, a video and the real-name value, each put under its own key
 * after the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class UpdateIdentInfo extends BaseRequest {

    private String image;
    private String video;
    private String code;
    private String real;

    /**
     * The code field is not set here and is never sent.
     */
    public UpdateIdentInfo(String image, String video, String real) {
        this.image = image;
        this.video = video;
        this.real = real;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("image", image);
        requestParams.put("video", video);
        requestParams.put("real", real);
    }
}
