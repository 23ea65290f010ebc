/*
 * Server settings, with defaults that hold when a field is missing from the JSON or nothing has
 * loaded yet.
 */
package com.evratix.thinksnsplus.data.beans;

public class SystemConfigBean {

    public String gold_name = "gold";
    public CurrencyBean currency = new CurrencyBean();

    public static class CurrencyBean {
        public SettingsBean settings = new SettingsBean();
    }

    public static class SettingsBean {
        /**
         * How much gold is worth one fen.
         */
        public int rechargeratio = 1;
    }
}
