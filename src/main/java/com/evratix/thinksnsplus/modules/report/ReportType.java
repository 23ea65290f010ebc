package com.evratix.thinksnsplus.modules.report;

/**
 * What kind of thing is reported.
 */
public enum ReportType {
    GOODS
}
