/*
 * Holds a user's identity, token and profile details in public fields; cityid, provinceid and sex
 * are ints, while the ids and the token are Strings.
 */
package com.cymevio.zgbx.rest.entity.user;

public class User {

    public String id;
    public String userId;
    public String token;
    public String authorizedtypeid;
    public int cityid;
    public String phoneNumber;
    public String name;
    public int sex;
    public String nickName;
    public String idnum;
    public String birthday;
    public int provinceid;
    public String signature;
    public String portrait;


}
