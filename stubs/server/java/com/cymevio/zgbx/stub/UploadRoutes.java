package com.cymevio.zgbx.stub;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the upload server. A multipart upload's "file" part is stored
 * under a new key, answered as {"key": ...}, and served back at /filebase/file/{key}, the address
 * ImageUrlBuilder makes from a key.
 */
public class UploadRoutes {
    public final Map<String, byte[]> files = new HashMap<>();

    static UploadRoutes install(BackendServer server) {
        UploadRoutes uploads = new UploadRoutes();
        server.route("POST", "/filebase/upload", r -> {
            byte[] file = filePart(r);
            if (file == null || file.length == 0) return BackendServer.error("没有文件");
            String key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            synchronized (uploads.files) {
                uploads.files.put(key, file);
            }
            com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
            reply.addProperty("oper_code", "1");
            reply.addProperty("key", key);
            reply.addProperty("avatarUrl", server.baseUrl() + "/filebase/file/" + key);
            return reply;
        });
        server.route("GET", "/filebase/file/{key}", r -> {
            byte[] file;
            synchronized (uploads.files) {
                file = uploads.files.get(r.var("key"));
            }
            return file == null ? new BackendServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8))
                    : new BackendServer.Raw(200, "image/jpeg", file);
        });
        return uploads;
    }

    /** The body of the multipart part named "file". */
    static byte[] filePart(BackendServer.Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String marker = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(marker))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
