package com.evratix.baseproject.config;

public class UmengConfig {

    /**
     * The app's id at the WeChat open platform; the build for a store puts its own here.
     */
    public static final String WEIXIN_APPID = "wx0000000000000000";
}
