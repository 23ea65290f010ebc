/*
 * One comment on a post, as the feed comments call returns it.
 */
package com.evratix.thinksnsplus.data.beans;

public class DynamicCommentBean {

    public Long id;
    public Long user_id;
    public String body;
}
