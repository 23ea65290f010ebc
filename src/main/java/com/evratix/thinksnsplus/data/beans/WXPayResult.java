package com.evratix.thinksnsplus.data.beans;

/**
 * WeChat's answer to a payment: 0 paid, -2 cancelled, anything else an error.
 */
public class WXPayResult {

    public int code;
}
