/*
 * Holds one match category's id, names, logo and matchTimes as public string fields.
 */
package com.cymevio.zgbx.rest.entity.match;

/**
 * 赛事分类Entity
 */
public class MatchCategoryEntity {

    public String id;
    public String name;
    public String engCategoryName;
    public String logo;
    public String matchTimes;
}
