/*
 * Publishes a post made of text, a photo reference and a location; addParams puts all three after
 * the base parameters, even when a value is null or empty.
 */
package com.seltetix.liaoqu.model.http.request.trend;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class PublishTrendRequest extends BaseRequest {
    private String content;
    private String photo;
    private String location;

    public PublishTrendRequest(String content, String photo, String location) {
        this.content = content;
        this.photo = photo;
        this.location = location;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("content", content);
        requestParams.put("photo", photo);
        requestParams.put("location", location);
    }
}
