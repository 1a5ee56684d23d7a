/*
 * Accepts non-empty regular files whose name ends in jpg, png or jpeg, compared
 * case-insensitively.
 */
package com.cymevio.zgbx.utils.media;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter {
    private static final String[] IMAGE_EXTENSIONS = new String[]{".jpg", ".png",".jpeg"};

    @Override
    public boolean accept(File file) {
        if(file.isDirectory()||file.length()==0){//目录、空文件忽略
            return false;
        }
        for (String extension : IMAGE_EXTENSIONS) {
            // Lowercasing first makes, for example, IMG_1.JPG match .jpg, while photo.gif matches
            // no entry and is rejected.
            if (file.getName().toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

}
