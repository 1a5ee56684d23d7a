/*
 * Gson model of one page of circle items. Both levels start non-null, so a reply that lacks either
 * "data" key still yields an empty list.
 */
package com.cymevio.zgbx.rest.entity.circle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of circle posts or comments: {"oper_code":1,"data":{"data":[...]}}.
 */
public class CircleHomeEntity {

    @SerializedName("oper_code")
    public int oper_code;

    @SerializedName("data")
    public DataBean data = new DataBean();

    public static class DataBean {

        @SerializedName("data")
        public List<Data> data = new ArrayList<>();
    }
}
