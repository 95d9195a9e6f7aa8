/*
 * Robolectric tests of GalleryRepository.loadGalleryVideos against rows inserted into HostRule's
 * MediaStore provider. They cover ordering, field mapping, album grouping, skipped rows and
 * fallbacks for missing values.
 */
package com.fentalix.app.data

import android.provider.MediaStore.Video.Media
import com.fentalix.app.HostRule
import com.fentalix.app.app
import com.fentalix.app.insertVideo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryRepositoryTest {
    @get:Rule
    val host = HostRule()

    @Test
    fun readsVideosNewestFirstAndGroupsThemIntoAlbums() = runBlocking {
        // Rows go in out of date order (100, 300, 200) so the newest-first sort is actually
        // exercised.
        val oldest = insertVideo("Kamera", "a.mp4", durationMs = 5_000, dateAddedSec = 100)
        val newest = insertVideo("Tatil", "b.mp4", durationMs = 7_000, dateAddedSec = 300)
        val middle = insertVideo("Kamera", "gun_batimi.mp4", durationMs = 9_000, dateAddedSec = 200) {
            put(Media.DATE_TAKEN, 123_000L)
            put(Media.ORIENTATION, 90)
        }
        val snapshot = GalleryRepository(app).loadGalleryVideos()

        assertEquals(listOf(newest, middle, oldest), snapshot.videos.map { it.id })
        val video = snapshot.videos[1]
        assertEquals("content://media/external/video/media/$middle", video.contentUri.toString())
        // The title loses its underscores and extension.
        assertEquals("gun batimi", video.cleanTitle)
        assertEquals(listOf(200L, 123_000L, 90), listOf(video.dateAddedSec, video.dateTakenMs, video.orientationDegrees.toLong()))
        // the biggest album first; its cover is its newest video
        assertEquals(listOf("Kamera", "Tatil"), snapshot.albums.map { it.name })
        val kamera = snapshot.albums[0]
        // Kamera holds 5000 + 9000 = 14000 ms, and its cover is middle, whose date 200 is newer
        // than 100.
        assertEquals(listOf(2L, 14_000L, middle), listOf(kamera.videoCount.toLong(), kamera.totalDurationMs, kamera.coverVideoId))
        assertEquals(video.contentUri, kamera.coverUri)
        assertEquals(video.bucketId, kamera.bucketId)
    }

    @Test
    fun skipsEmptyAndPendingRowsAndFillsMissingValues() = runBlocking {
        // A zero-size row and a pending row must both be skipped; single() fails if either gets
        // through.
        insertVideo("Kamera", "empty.mp4") { put(Media.SIZE, 0L) }
        insertVideo("Kamera", "pending.mp4") { put(Media.IS_PENDING, 1) }
        // The kept row tests the fallbacks: a null name becomes "video.mp4", a blank bucket name
        // becomes "Dahili Depolama", a negative duration becomes 0 and a null mime type becomes
        // "video/mp4".
        insertVideo("Kamera", "kept.mp4", durationMs = -5) {
            putNull(Media.DISPLAY_NAME)
            put(Media.BUCKET_ID, 77L)
            put(Media.BUCKET_DISPLAY_NAME, " ")
            putNull(Media.MIME_TYPE)
        }
        val video = GalleryRepository(app).loadGalleryVideos().videos.single()

        assertEquals("video.mp4", video.displayName)
        assertEquals("Dahili Depolama", video.bucketName)
        assertEquals(0L, video.durationMs)
        assertEquals("video/mp4", video.mimeType)
    }
}
