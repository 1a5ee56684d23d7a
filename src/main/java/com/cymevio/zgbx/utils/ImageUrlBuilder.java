/*
 * Turns an image reference from the server or the device into a url an image loader can fetch.
 */
package com.cymevio.zgbx.utils;

import com.cymevio.zgbx.rest.RestClient;

public class ImageUrlBuilder {

    private static final String FILE_BASE = "https://upload.backend.example:31860/";

    /**
     * A full url (http, https, file) is returned unchanged. null and "" give null, so the loader
     * drops the view's previous request and shows the placeholder. Anything else is an upload key
     * and becomes the file server's address for it. The size is not used.
     */
    public static String buildUrl(String url, int width, int height) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return url;
        }
        // The key is appended as given, with no encoding, so "a/b.jpg" ends in
        // "filebase/file/a/b.jpg".
        return RestClient.endpoint(FILE_BASE) + "filebase/file/" + url;
    }

}
