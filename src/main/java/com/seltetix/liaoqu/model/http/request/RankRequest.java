/*
 * Signed request asking for one ranking list, chosen by the type constant passed to the
 * constructor.
 */
package com.seltetix.liaoqu.model.http.request;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RankRequest extends BaseRequest {
    public static final String RANK_CHARM = "1";//魅力
    public static final String RANK_NYPHM = "2";//尼普盟
    public static final String RANK_REWARD = "30";//打赏，30
    private String type;//1魅力，2尼普盟，30打赏


    public RankRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        // Added here, inside addParams, so that getBody puts the type in the map before signing
        // it.
        requestParams.put("type", type);
    }
}
