/*
 * Builds a login request from a mobile number and a password. The stored coordinates are read
 * once, at construction time.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.util.RegexUtils;

public class LoginRequest extends BaseRequest {

    public final String MOBILE = "mobile";
    public final String PASSWORD = "password";
    private String mobile;
    private String password;
    private String lat, lon;

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        // The password is passed through RegexUtils.encrypt right away, so the raw value is never
        // kept in this object.
        this.password = RegexUtils.encrypt(password);

        // These are read once here, so a location saved after construction is not picked up.
        lon = Preferences.getString("lon");
        lat = Preferences.getString("lat");
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(MOBILE, mobile);
        requestParams.put(PASSWORD, password);

        // A coordinate is left out when none is stored, and each is checked on its own, so one can
        // be sent without the other.
        if (lon != null) {
            requestParams.put("lon", lon);
        }
        if (lat != null) {
            requestParams.put("lat", lat);
        }
    }
}
