/*
 * Splits an array of row ids into fixed-size batches, hands each batch to a callback as both long
 * and string arrays, and reports progress to a listener. genericDeleteRowList uses this to delete
 * rows through a ContentResolver, with one parameterised IN clause per batch.
 */
package com.wellenex.notemev2.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;

public class DBUtil {
    private static final String TAG = "DBUtil";

    /**
     * Used by the overload that takes no batch size. It also caps the number of ? placeholders in
     * each delete.
     */
    private static final int DEFAULT_BATCH_SIZE = 10;

    public interface BatchProgressListener {
        public void onUpdate(String taskName, double percent);
    }

    public interface BatchRunnable {
        public void processBatch(long[] idListInLong, String[] idListInString);
    }

    /**
     * Listener that ignores every update. It is shared through INSTANCE because it holds no state.
     */
    public static class DontCareProgressListener implements BatchProgressListener {
        public static final DontCareProgressListener INSTANCE = new DontCareProgressListener();

        private DontCareProgressListener() {
        }

        @Override
        public void onUpdate(String taskName, double percent) {

        }
    }

    public static void runInSmallBatches(String batchTaskName, long[] idList, BatchRunnable batchRunnable,
                                         BatchProgressListener batchProgressListener) {
        runInSmallBatches(batchTaskName, DEFAULT_BATCH_SIZE, idList, batchRunnable, batchProgressListener);
    }

    /**
     * Progress reports the share of ids that came before the current batch, then a final 100. For
     * 25 ids and batchSize 10, the batches hold 10, 10 and 5 ids, and the updates are 0, 40, 80,
     * then 100. An empty array runs no batch and reports only 100. batchSize must be above zero
     * for i to advance.
     */
    public static void runInSmallBatches(String batchTaskName, int batchSize, long[] idList, BatchRunnable batchRunnable,
                                         BatchProgressListener batchProgressListener) {
        for (int i = 0; i < idList.length; i += batchSize) {
            // The last batch is shortened to the ids that remain.
            int len = (i + batchSize > idList.length ? idList.length - i : batchSize);
            long[] subListIdListInLong = new long[len];
            String[] subListIdListInString = new String[len];

            for (int j = 0; j < len; ++j) {
                subListIdListInLong[j] = idList[i + j];
                subListIdListInString[j] = Long.toString(idList[i + j]);
            }

            batchRunnable.processBatch(subListIdListInLong, subListIdListInString);
            batchProgressListener.onUpdate(batchTaskName, i * 100.0 / idList.length);
        }
        batchProgressListener.onUpdate(batchTaskName, 100.0);
    }

    public static void genericDeleteRowList(final ContentResolver contentResolver, long[] ids,
                                            final Uri uri, final String idColumnName) {
        runInSmallBatches("genericDeleteRowList", ids, new BatchRunnable() {
            @Override
            public void processBatch(long[] batchIdListInLong, String[] batchIdListInString) {
                // Puts one ? per id, joined with commas, so three ids give idColumnName in (?,?,?)
                // with the string ids as the arguments.
                contentResolver.delete(uri,
                        idColumnName +
                                " in (" +
                                TextUtils.join(",", Collections.nCopies(batchIdListInString.length, "?")) +
                                ")",
                        batchIdListInString);
            }
        }, DontCareProgressListener.INSTANCE);
    }
}
