/*
 * Plain JVM tests of FormatUtils' title cleanup, duration, byte-size and Turkish date formatting,
 * with a comma as the decimal mark.
 */
package com.fentalix.app.data

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatUtilsTest {
    @Test
    fun titles() {
        // Underscores become spaces and the extension is dropped; a name made only of an extension
        // stays as it is.
        assertEquals("VID 2024 deniz", FormatUtils.cleanVideoTitle("VID_2024_deniz.mp4"))
        assertEquals("klip", FormatUtils.cleanVideoTitle("klip"))
        assertEquals(".mp4", FormatUtils.cleanVideoTitle(".mp4"))
    }

    @Test
    fun durations() {
        assertEquals("0:00", FormatUtils.formatDuration(0))
        // 65_999 ms is cut to 65 seconds, not rounded, giving 1:05. 3725 seconds is 1 h 2 min 5 s,
        // so hours appear.
        assertEquals("1:05", FormatUtils.formatDuration(65_999))
        assertEquals("1:02:05", FormatUtils.formatDuration(3_725_000))
    }

    @Test
    fun fileSizes() {
        assertEquals("512 B", FormatUtils.formatFileSize(512))
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertEquals("1,5 KB", FormatUtils.formatFileSize(1_536))
        assertEquals("5,0 MB", FormatUtils.formatFileSize(5L * 1024 * 1024))
        assertEquals("3,0 GB", FormatUtils.formatFileSize(3L * 1024 * 1024 * 1024))
    }

    @Test
    fun turkishDates() {
        assertEquals("", FormatUtils.formatDateTr(0))
        // noon UTC, so the day is the same in every time zone from -11 to +11
        assertEquals("18 Aral\u0131k 2026", FormatUtils.formatDateTr(1_797_595_200_000))
    }
}
