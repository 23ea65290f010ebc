package com.evratix.thinksnsplus.data.beans;

import java.io.Serializable;

/**
 * What a sign-in keeps: the token the server knows the user by, and the user.
 */
public class AuthBean implements Serializable {

    public String token;
    public UserInfoBean user;
}
