/*
 * The kinds a report can be about; there is only GOODS.
 */
package com.evratix.thinksnsplus.modules.report;

public enum ReportType {
    GOODS
}
