/*
 * Result of the avatar upload in UploadService, including the stored avatarUrl.
 */
package com.cymevio.zgbx.rest.entity.user;

/**
 * 上传头像地址
 */
public class AvatarEntity {
    public String oper_code;
    public String key;
    public String avatarUrl;

}
