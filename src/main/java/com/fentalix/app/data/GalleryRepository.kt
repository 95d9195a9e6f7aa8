/*
 * Reads every non-empty video from the device's shared media store and builds an in-memory
 * catalogue from it. loadGalleryVideos runs one MediaStore query and turns each cursor row into a
 * VideoItem, using fixed defaults for any column the provider does not return. It then groups
 * those items by bucket into VideoAlbum summaries and returns both lists in one GallerySnapshot.
 * No state is kept between calls.
 */
package com.fentalix.app.data

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryRepository(
    private val context: Context,
) {
    /**
     * Runs on Dispatchers.IO because the resolver query and the cursor walk block, so a caller on
     * the main thread is not stalled.
     */
    suspend fun loadGalleryVideos(): GallerySnapshot = withContext(Dispatchers.IO) {
        val videos = mutableListOf<VideoItem>()
        val collection = if (SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        val projection = buildList {
            add(MediaStore.Video.Media._ID)
            add(MediaStore.Video.Media.DISPLAY_NAME)
            add(MediaStore.Video.Media.BUCKET_ID)
            add(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            add(MediaStore.Video.Media.DURATION)
            add(MediaStore.Video.Media.DATE_ADDED)
            add(MediaStore.Video.Media.DATE_TAKEN)
            add(MediaStore.Video.Media.SIZE)
            add(MediaStore.Video.Media.WIDTH)
            add(MediaStore.Video.Media.HEIGHT)
            add(MediaStore.Video.Media.MIME_TYPE)
            // ORIENTATION is requested only on API 29 and later; below that its index stays -1, so
            // every row reads orientation 0.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                add(MediaStore.Video.Media.ORIENTATION)
            }
        }.toTypedArray()

        // Rows with zero size are skipped, and on API 29+ rows still flagged IS_PENDING, meaning
        // files not yet fully written, are left out too.
        val selection = buildString {
            append("${MediaStore.Video.Media.SIZE} > 0")
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                append(" AND ${MediaStore.Video.Media.IS_PENDING} = 0")
            }
        }

        // Newest additions come first, and the album step below relies on this order to pick each
        // album's cover.
        val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"

        // A failing query keeps whatever videos were read before the failure.
        try {
            context.contentResolver.query(collection, projection, selection, null, sortOrder)?.use { cursor ->
                val indexId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val indexName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                val indexBucketId = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)
                val indexBucketName = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val indexDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                val indexDateAdded = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                val indexDateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)
                val indexSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                val indexWidth = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                val indexHeight = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                val indexMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                val indexOrientation = if (SDK_INT >= Build.VERSION_CODES.Q) {
                    cursor.getColumnIndex(MediaStore.Video.Media.ORIENTATION)
                } else {
                    -1
                }

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(indexId)
                    val rawName = if (indexName >= 0) cursor.getString(indexName) else null
                    val displayName = rawName ?: "video.mp4"
                    val contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)

                    // Missing columns become zero, a null or blank bucket name becomes a fixed
                    // fallback label, and a negative duration is clamped to 0 so album totals are
                    // not reduced.
                    videos += VideoItem(
                        id = id,
                        contentUri = contentUri,
                        displayName = displayName,
                        cleanTitle = FormatUtils.cleanVideoTitle(displayName),
                        bucketId = if (indexBucketId >= 0) cursor.getLong(indexBucketId) else 0L,
                        bucketName = if (indexBucketName >= 0) cursor.getString(indexBucketName)?.ifBlank { null } ?: "Dahili Depolama" else "Dahili Depolama",
                        durationMs = if (indexDuration >= 0) cursor.getLong(indexDuration).coerceAtLeast(0L) else 0L,
                        dateAddedSec = if (indexDateAdded >= 0) cursor.getLong(indexDateAdded) else 0L,
                        dateTakenMs = if (indexDateTaken >= 0) cursor.getLong(indexDateTaken) else 0L,
                        sizeBytes = if (indexSize >= 0) cursor.getLong(indexSize) else 0L,
                        width = if (indexWidth >= 0) cursor.getInt(indexWidth) else 0,
                        height = if (indexHeight >= 0) cursor.getInt(indexHeight) else 0,
                        orientationDegrees = if (indexOrientation >= 0) cursor.getInt(indexOrientation) else 0,
                        mimeType = if (indexMimeType >= 0) cursor.getString(indexMimeType) ?: "video/mp4" else "video/mp4",
                    )
                }
            }
        } catch (e: Exception) {
        }

        // groupBy keeps first-appearance order, so rows in buckets 5, 7, 5 give album 5 a count of
        // 2 with its newest video as cover; albums with equal counts keep that order because the
        // sort is stable.
        val albums = videos
            .groupBy { it.bucketId }
            .map { (bucketId, group) ->
                val first = group.first()
                VideoAlbum(
                    bucketId = bucketId,
                    name = first.bucketName,
                    videoCount = group.size,
                    totalDurationMs = group.sumOf { it.durationMs },
                    coverVideoId = first.id,
                    coverUri = first.contentUri,
                )
            }
            .sortedByDescending { it.videoCount }

        GallerySnapshot(videos = videos, albums = albums)
    }
}
