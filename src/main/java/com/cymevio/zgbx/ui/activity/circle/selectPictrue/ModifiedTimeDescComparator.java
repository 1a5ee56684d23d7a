/*
 * Singleton raw Comparator that orders File objects newest first by delegating to
 * SelectActivity.compareByModifiedDescAlt; any other element type fails with a ClassCastException.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeDescComparator implements Comparator {
    private static final ModifiedTimeDescComparator INSTANCE = new ModifiedTimeDescComparator();

    private ModifiedTimeDescComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object a, Object b) {
        return SelectActivity.compareByModifiedDescAlt((File) a, (File) b);
    }
}
