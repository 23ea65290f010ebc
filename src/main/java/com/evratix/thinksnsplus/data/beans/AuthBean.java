/*
 * The sign-in result: the token ServiceManager sends as a Bearer header, and its user.
 */
package com.evratix.thinksnsplus.data.beans;

import java.io.Serializable;

public class AuthBean implements Serializable {

    public String token;
    public UserInfoBean user;
}
