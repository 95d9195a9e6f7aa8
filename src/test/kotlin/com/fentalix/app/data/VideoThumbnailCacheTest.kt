/*
 * Checks that a video thumbnail cache miss loads a frame through Robolectric's media retriever
 * shadow. Repeat lookups for the same id then return that identical bitmap, and the
 * high-resolution slot stays separate.
 */
package com.fentalix.app.data

import android.content.ContentUris
import android.graphics.Bitmap
import android.provider.MediaStore.Video.Media
import com.fentalix.app.app
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
class VideoThumbnailCacheTest {
    @Test
    fun aMissLoadsOnceThenIsServedFromTheCache() = runBlocking {
        val uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 501L)
        // Registers a 720×1280 frame at time 0 for this uri, so the retriever has a frame to
        // decode on the miss.
        ShadowMediaMetadataRetriever.addFrame(app, uri, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        assertNull(VideoThumbnailCache.getCached(501L))

        val loaded = VideoThumbnailCache.loadThumbnail(app, 501L, uri)!!
        // the low-resolution frame is scaled to 360 px wide
        assertEquals(360, loaded.width)
        assertSame(loaded, VideoThumbnailCache.getCached(501L))
        // assertSame proves the second load is a cache hit and not a fresh decode.
        assertSame(loaded, VideoThumbnailCache.loadThumbnail(app, 501L, uri))
        // Only the low-resolution entry was filled, so a lookup for the high-resolution one
        // misses.
        assertNull(VideoThumbnailCache.getCached(501L, highRes = true))
    }
}
