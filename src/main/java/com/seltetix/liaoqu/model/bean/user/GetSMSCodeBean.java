/*
 * Holds the code and message fields of a verification-code response.
 */
package com.seltetix.liaoqu.model.bean.user;

/**
 * <p> 获取验证码应答实体类
 */
public class GetSMSCodeBean {
    String code;
    String msg;
}
