/*
 * Plain holder for one image folder found by the media scan: its path, display name, cover image,
 * absolute path and image count.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

public class PhotoDir {
    /**
     * 图片的文件夹路径
     */
    private String path;
    /**
     * 目录下的第一个图片路径，作为目录封面
     */
    private String coverPath;
    /**
     * 目录的名称
     */
    private String name;
    /**
     * 目录的绝对路径
     */
    private String dirPath;

    /**
     * 目录下的图片数量
     */
    private int count;

    public String getPath() {
        return path;
    }

    /**
     * Also derives name from the text after the last slash, so /sdcard/DCIM/Camera gives Camera. A
     * path with no slash becomes the name as is, since lastIndexOf returns -1.
     */
    public void setPath(String path) {
        this.path = path;
        int lastIndexOf = this.path.lastIndexOf("/");
        this.name = this.path.substring(lastIndexOf + 1);
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
