/*
 * Tells the server what kind of file is being uploaded. The only parameter added is the type code,
 * put after the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class UploadRequest extends BaseRequest {

    private String type;
    /**
     * Same string as the literal key used in addParams.
     */
    public static final String TYPE = "type";
    /**
     * Codes for the type argument, one for each kind of upload.
     */
    public static final String TYPE_USER_AVATAR = "0";
    public static final String TYPE_COMPERE_AVATAR = "1";
    public static final String TYPE_COMPERE_VIDEO = "2";
    public static final String TYPE_ALBUM = "3";
    public static final String TYPE_TREND = "4";
    public static final String TYPE_USER_BACKGROUND = "5";
    public static final String TYPE_REALNAME = "6";
    public static final String TYPE_REPORT = "8";

    public UploadRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
    }

}
