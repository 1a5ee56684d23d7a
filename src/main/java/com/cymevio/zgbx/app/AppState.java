/*
 * Process-wide static state, read and written without synchronization; deviceToken starts empty
 * and push registration fills it.
 */
package com.cymevio.zgbx.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态
 */
public class AppState {
    public static String deviceToken = "";
    public static String userName;
    public static List<String> tagList = new ArrayList<String>();
    public static boolean networkReady = false;
    public static boolean pushReady = false;
    /**
     * Parses the literal "true", so this is always true.
     */
    public static final boolean defaultEnabled = Boolean.parseBoolean("true");
}
