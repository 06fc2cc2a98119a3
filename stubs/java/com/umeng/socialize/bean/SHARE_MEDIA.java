// Stand-in for the Umeng share SDK enum com.umeng.socialize.bean.SHARE_MEDIA: the share targets and
// the package of the app that each one hands the share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The Umeng enum has many more targets, such as SINA.
     */
    WEIXIN("wxsession", "com.tencent.mm"),
    WEIXIN_CIRCLE("wxtimeline", "com.tencent.mm"),
    WEIXIN_FAVORITE("wxfavorite", "com.tencent.mm"),
    QQ("qq", "com.tencent.mobileqq"),
    QZONE("qzone", "com.tencent.mobileqq");

    private final String name;
    private final String packageName;

    SHARE_MEDIA(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
