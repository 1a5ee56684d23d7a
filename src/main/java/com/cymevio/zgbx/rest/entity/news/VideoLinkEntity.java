/*
 * Holds the single playback link returned by getVideoLinkById.
 */
package com.cymevio.zgbx.rest.entity.news;

/**
 * 视频播放连接 实体
 */
public class VideoLinkEntity {
    public String link;
}
