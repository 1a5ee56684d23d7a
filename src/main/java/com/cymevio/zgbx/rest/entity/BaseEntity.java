/*
 * Common reply fields filled from matching JSON keys; oper_code keeps its underscore.
 */
package com.cymevio.zgbx.rest.entity;

import java.io.Serializable;

/**
 * 服务器通用返回对象
 */

public class BaseEntity implements Serializable {
    public boolean success;

    public int errCode;

    public String message;

    public int oper_code;
}
