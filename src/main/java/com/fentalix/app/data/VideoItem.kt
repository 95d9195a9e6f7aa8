/*
 * Holds one video's media metadata and derives a sort time in milliseconds, rotation-corrected
 * pixel dimensions and a short resolution label.
 */
package com.fentalix.app.data

import android.net.Uri

data class VideoItem(
    val id: Long,
    val contentUri: Uri,
    val displayName: String,
    val cleanTitle: String,
    val bucketId: Long,
    val bucketName: String,
    val durationMs: Long,
    val dateAddedSec: Long,
    val dateTakenMs: Long,
    val sizeBytes: Long,
    val width: Int,
    val height: Int,
    val orientationDegrees: Int,
    val mimeType: String
) {
    /**
     * Prefers the capture time; a zero or negative value falls back to the added time, which is in
     * seconds, so an added value of 5 becomes 5000 ms.
     */
    val effectiveDateMs: Long
        get() = if (dateTakenMs > 0L) dateTakenMs else dateAddedSec * 1000L

    /**
     * A quarter-turn rotation swaps the stored edges, so 1920x1080 at 90 degrees reports width
     * 1080 and height 1920.
     */
    val effectiveWidth: Int
        get() = if (orientationDegrees == 90 || orientationDegrees == 270) height else width

    val effectiveHeight: Int
        get() = if (orientationDegrees == 90 || orientationDegrees == 270) width else height

    /** Derived from the short and long edge of the rotation-corrected pixel size. */
    val resolutionLabel: String
        get() = run {
            val w = effectiveWidth
            val h = effectiveHeight
            val shortEdge = minOf(w, h)
            val longEdge = maxOf(w, h)
            // Either edge can qualify a tier, so a 2560x1080 frame is labelled 2K by its long
            // edge.
            when {
                shortEdge >= 2160 || longEdge >= 3840 -> "4K"
                shortEdge >= 1440 || longEdge >= 2560 -> "2K"
                shortEdge >= 1080 || longEdge >= 1920 -> "1080p"
                shortEdge >= 720 || longEdge >= 1280 -> "720p"
                shortEdge >= 480 -> "480p"
                shortEdge > 0 -> "${shortEdge}p"
                else -> ""
            }
        }
}
