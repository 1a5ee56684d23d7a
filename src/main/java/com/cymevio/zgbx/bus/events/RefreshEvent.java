package com.cymevio.zgbx.bus.events;

/**
 * Posted when the first news tab or the video tab reloads (pull to refresh or retry).
 */
public class RefreshEvent {
}
