package com.evratix.thinksnsplus.data.beans;

/**
 * A comment on a post.
 */
public class DynamicCommentBean {

    public Long id;
    public Long user_id;
    public String body;
}
