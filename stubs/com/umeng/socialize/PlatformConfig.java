package com.umeng.socialize;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;
    static String weixinFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }
}
