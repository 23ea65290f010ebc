/*
 * The server's answer to a report: an id and a message.
 */
package com.evratix.thinksnsplus.data.beans;

public class ReportResultBean {

    public Long id;
    public String message;
}
