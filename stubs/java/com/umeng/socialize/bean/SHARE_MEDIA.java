package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platform enum, written from its callers (each platform names its app's package). */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    OTHERMEDIA(null);

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The platform app's package, or null when any app may take the share. */
    public String getPackageName() {
        return packageName;
    }
}
