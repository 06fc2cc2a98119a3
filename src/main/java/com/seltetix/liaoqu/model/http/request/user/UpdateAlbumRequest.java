/*
 * Sends one photo reference under "photo" after the base parameters, to update the album.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class UpdateAlbumRequest extends BaseRequest {

    private String photo;

    public UpdateAlbumRequest(String photo) {
        this.photo = photo;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("photo", photo);
    }
}
