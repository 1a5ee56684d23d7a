/*
 * Edits the list of selected image paths.
 */
package com.cymevio.zgbx.utils;

import java.util.List;

public class FileUtils {

    // Removes the image path from the selected list. Nothing is deleted on disk.
    public static void removeImage(List<String> list, String path) {
        if (list != null) {
            // Drops only the first equal entry; an absent path changes nothing.
            list.remove(path);
        }
    }

}
