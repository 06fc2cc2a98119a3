/*
 * Sends feedback text: addParams lets the base class add its parameters first, then puts the
 * content under the key "content".
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class FeedbackRequest extends BaseRequest {

    private String content;

    public FeedbackRequest(String content) {
        this.content = content;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("content", content);
    }
}
