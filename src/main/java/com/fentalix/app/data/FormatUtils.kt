/*
 * Text helpers for titles, durations, file sizes and Turkish dates.
 */
package com.fentalix.app.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {
    private val turkish = Locale("tr", "TR")

    /** The file name without its extension, underscores as spaces; the name itself if nothing is left. */
    fun cleanVideoTitle(displayName: String): String =
        displayName.substringBeforeLast('.').replace('_', ' ').trim().ifEmpty { displayName }

    /** 65000 ms gives "1:05", 3725000 ms gives "1:02:05". */
    fun formatDuration(ms: Long): String {
        val totalSec = ms.coerceAtLeast(0L) / 1000L
        val h = totalSec / 3600
        val m = totalSec % 3600 / 60
        val s = totalSec % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    /** 512 gives "512 B", 1536 gives "1,5 KB", 5 MiB gives "5,0 MB". */
    fun formatFileSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024.0 && unit < units.lastIndex) {
            value /= 1024.0
            unit++
        }
        return String.format(turkish, "%.1f %s", value, units[unit])
    }

    /** "18 Aralık 2026"; no date (0 or less) gives "". */
    fun formatDateTr(ms: Long): String =
        if (ms <= 0L) "" else SimpleDateFormat("d MMMM yyyy", turkish).format(Date(ms))
}
