package com.cymevio.zgbx.utils;

import java.util.List;

/**
 * The photo selection shared by IssueActivity, SelectActivity, PhotoAdapter and PreviewActivity.
 */
public class AppConfig {

    // Set by IssueActivity before the selection starts.
    public static int maxPhotoCount = 6;

    // null when no selection is open (SelectActivity clears it in onDestroy).
    public static List<String> selectedPhotos;

}
