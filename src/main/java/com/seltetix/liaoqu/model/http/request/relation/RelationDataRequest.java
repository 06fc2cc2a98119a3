package com.seltetix.liaoqu.model.http.request.relation;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RelationDataRequest extends BaseRequest {
    public static final String CONCERN_TO_OTHER = "1";//我关注
    public static final String CONCERN_TO_ME = "2";//关注我
    private String concern;//1:我的关注2:关注我的
    private String page;
    private String num;

    public RelationDataRequest(String concern, String page, String num) {
        this.concern = concern;
        this.page = page;
        this.num = num;
    }

    @Override
    public void addParams() {
        super.addParams();
        // concern takes CONCERN_TO_OTHER or CONCERN_TO_ME; other values pass through unchecked.
        requestParams.put("concern", concern);
        requestParams.put("page", page);
        requestParams.put("num", num);
    }
}
