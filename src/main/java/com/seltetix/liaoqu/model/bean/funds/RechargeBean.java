/*
 * A Gson-filled recharge order whose fields are all strings. It has getters only, so every value
 * comes from the deserialised JSON, and any key missing from it leaves its field null.
 */
package com.seltetix.liaoqu.model.bean.funds;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge order: the WeChat pay request fields, or signStr, the order string for Alipay.
 */
public class RechargeBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, which is a Java keyword, so the field has a different name and is
     * mapped back to package by SerializedName.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String signStr;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSignStr() {
        return signStr;
    }
}
