package com.cymevio.zgbx.common.event;

/**
 * Posted to end the app: every registered screen receives it.
 */
public class ExitAppEvent {
}
