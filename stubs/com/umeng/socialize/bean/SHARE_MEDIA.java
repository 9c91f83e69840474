package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    /**
     * There are only six platforms here, each with a package name, unlike Umeng's larger enum.
     */
    FACEBOOK("com.facebook.katana");

    /** The package of the platform's app. */
    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
