/*
 * Keeps video thumbnails in a process-wide memory cache keyed by id and resolution, and loads
 * misses on the IO dispatcher. On Android Q and later the content resolver makes the thumbnail;
 * earlier versions, or any failure there, fall back to the nearest sync frame at time zero from a
 * media retriever. Only non-null results are stored, so a failed load is tried again on the next
 * request.
 */
package com.fentalix.app.data

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.LruCache
import android.util.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoThumbnailCache {
    /**
     * The budget is one eighth of the heap limit in bytes, capped to fit the Int that the cache
     * constructor takes.
     */
    private val maxBytes = (Runtime.getRuntime().maxMemory() / 8)
        .coerceAtMost(Int.MAX_VALUE.toLong())

    private val cache = object : LruCache<String, ImageBitmap>(maxBytes.toInt()) {
        override fun sizeOf(key: String, value: ImageBitmap): Int {
            val bmp = value.asAndroidBitmap()
            // Entries are weighed by their bitmap's allocated bytes, at least 1, so the limit
            // above counts memory rather than entries.
            return bmp.allocationByteCount.coerceAtLeast(1)
        }
    }

    /**
     * Low and high resolution versions of one video are separate entries, for example 42_lo and
     * 42_hi.
     */
    private fun cacheKey(id: Long, highRes: Boolean) =
        if (highRes) "${id}_hi" else "${id}_lo"

    fun getCached(id: Long, highRes: Boolean = false): ImageBitmap? =
        cache.get(cacheKey(id, highRes))

    suspend fun loadThumbnail(
        context: Context,
        id: Long,
        uri: Uri,
        highRes: Boolean = false
    ): ImageBitmap? {
        val key = cacheKey(id, highRes)
        cache.get(key)?.let { return it }
        val bitmap = withContext(Dispatchers.IO) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val size = if (highRes) Size(540, 960) else Size(240, 320)
                    context.contentResolver.loadThumbnail(uri, size, null)
                } else {
                    loadLegacyFrame(context, uri, highRes)
                }
            } catch (_: Exception) {
                loadLegacyFrame(context, uri, highRes)
            }
        } ?: return null
        val image = bitmap.asImageBitmap()
        cache.put(key, image)
        return image
    }

    private fun loadLegacyFrame(context: Context, uri: Uri, highRes: Boolean): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return null
            // Low resolution frames wider than 360 px are scaled to width 360 with the same
            // aspect, so 1920x1080 becomes 360x202; the original is recycled when a new bitmap was
            // made.
            if (!highRes && frame.width > 360) {
                val scale = 360f / frame.width
                val h = (frame.height * scale).toInt().coerceAtLeast(1)
                Bitmap.createScaledBitmap(frame, 360, h, true).also {
                    if (it != frame) frame.recycle()
                }
            } else {
                frame
            }
        } catch (_: Exception) {
            null
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Loads one item at a time, skipping items already cached at the requested resolution.
     */
    suspend fun preload(context: Context, items: List<VideoItem>, highRes: Boolean) {
        for (item in items) {
            if (cache.get(cacheKey(item.id, highRes)) == null) {
                loadThumbnail(context, item.id, item.contentUri, highRes)
            }
        }
    }
}
