/*
 * Version check reply. Its Tag is created with the entity, so tag is non-null until replaced, and
 * Tag stores every value, flags included, as a String.
 */
package com.cymevio.zgbx.rest.entity.app;

import java.io.Serializable;

public class VersionEntity implements Serializable{

    public int errCode;

    public boolean success;

    public Tag tag = new Tag();

    public String message;

    public class Tag implements Serializable{
        public String version;

        public String size;

        public String url;

        public String isTooOld;

        public String forceUpdateTip;

        public String latestVersionInfo;

        public String isLatest;

    }
}
