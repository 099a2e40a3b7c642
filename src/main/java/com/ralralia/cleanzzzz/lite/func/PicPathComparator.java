package com.ralralia.cleanzzzz.lite.func;

import java.util.Comparator;

/**
 * Orders keys by the day ("yyyy-M-d", the activity's dateFormat) before the first "__", latest first.
 */
class PicPathComparator implements Comparator {
    final SimilarPicActivity activity;

    PicPathComparator(SimilarPicActivity picActivity) {
        activity = picActivity;
    }

    private long parseSortKey(String key) throws Exception {
        String[] skey = key.split("__");
        if (skey == null || skey.length <= 0) {
            throw new Exception();
        }
        return activity.dateFormat.parse(skey[0]).getTime();
    }

    /**
     * E.g. "2024-3-12__a" against "2024-3-5__b" gives -1, so the 12th sorts first. A key whose
     * prefix is not a day counts as equal to anything.
     */
    public int compareKeys(String first, String second) {
        int compareResult = 0;
        try {
            long firstDay = parseSortKey(first);
            long secondDay = parseSortKey(second);
            if (firstDay > secondDay) {
                compareResult = -1;
            } else if (firstDay == secondDay) {
                compareResult = 0;
            } else {
                compareResult = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compareResult;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareKeys((String) obj, (String) obj2);
    }
}
