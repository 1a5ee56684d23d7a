/*
 * Singleton raw Comparator that sorts File objects by last-modified time, newest first, through
 * SelectActivity.compareByModifiedDesc; SelectActivity uses it when a folder is picked from the
 * popup.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeDescOrderComparator implements Comparator {
    private static final ModifiedTimeDescOrderComparator INSTANCE = new
            ModifiedTimeDescOrderComparator();

    private ModifiedTimeDescOrderComparator() {
    }

    public static Comparator getInstance() {
        return
                INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return SelectActivity.compareByModifiedDesc((File) o1, (File) o2);
    }

}
