/*
 * Holds the identity and token returned inside LoginEntity.tag after login.
 */
package com.cymevio.zgbx.rest.entity.user;

public class LoginUser {
    public String unionuserid;
    public String authorizedtypeid;
    public String token;
}
