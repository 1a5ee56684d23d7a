package com.cymevio.zgbx.bus.event;

/**
 * Posted when a news tab reloads its first page (pull to refresh or retry).
 */
public class NewsRefreshEvent {
}
