/*
 * Builds a registration request from an SMS code and a password.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.util.RegexUtils;

public class RegisterRequest extends BaseRequest {

    public final String SMS_CODE = "smsCode";
    public final String PASSWORD = "password";
    private String smsCode;
    private String password;

    public RegisterRequest(String smsCode, String password) {
        this.smsCode = smsCode;
        this.password = password;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(SMS_CODE, smsCode);
        // The raw password is kept in the field and passed through RegexUtils.encrypt each time
        // addParams runs, not in the constructor as LoginRequest does.
        requestParams.put(PASSWORD, RegexUtils.encrypt(password));
    }
}
