/*
 * Sends one of two binding ids, preferring the single bindId and falling back to bindIdS when it
 * is absent.
 */
package com.seltetix.liaoqu.model.http.request.user;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class IMBindRequest extends BaseRequest {

    private String bindIdS;
    private String bindId;

    public IMBindRequest(String bindId, String bindIdS) {
        this.bindIdS = bindIdS;
        this.bindId = bindId;
    }

    @Override
    public void addParams() {
        super.addParams();
        // Exactly one key is sent: bindId when it is non-empty, otherwise bindIdS, even if that is
        // null too.
        if (TextUtils.isEmpty(bindId)) {
            requestParams.put("bindIdS", bindIdS);
        } else {
            requestParams.put("bindId", bindId);
        }
    }
}
