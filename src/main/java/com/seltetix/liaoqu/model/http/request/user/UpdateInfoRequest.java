/*
 * Sends the profile fields a user can edit. addParams puts them after the base parameters, and
 * only the introduction is optional.
 */
package com.seltetix.liaoqu.model.http.request.user;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class UpdateInfoRequest extends BaseRequest {

    private String nickname;
    private String birthday;
    private String locality;
    private String introduce;
    private String sex;
    private String profession;

    public UpdateInfoRequest(String nickname, String birthday, String locality, String introduce, String sex, String profession) {
        this.nickname = nickname;
        this.birthday = birthday;
        this.locality = locality;
        this.introduce = introduce;
        this.sex = sex;
        this.profession = profession;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("nickname", nickname);
        requestParams.put("birthday", birthday);
        requestParams.put("locality", locality);

        // An introduction that is null or "" is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(introduce)) {
            requestParams.put("introduce", introduce);
        }

        // Sex and profession are always sent, even when null, and no check on them is made here.
        requestParams.put("sex", sex);
        requestParams.put("profession", profession);
    }
}
