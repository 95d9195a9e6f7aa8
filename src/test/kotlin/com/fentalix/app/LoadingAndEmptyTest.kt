/*
 * Tests the loading, empty and filter-empty screens with a MediaStoreStandIn subclass whose
 * queries block on a shared latch. Because of the latch, the loading text can be seen before any
 * rows arrive, and each test decides when the gallery query may go on.
 */
package com.fentalix.app

import android.database.Cursor
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fentalix.app.data.SettingsStore
import com.fentalix.app.stubs.MediaStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Holds every gallery query until the test opens the gate. */
class HeldMediaStore : MediaStoreStandIn() {
    /**
     * Blocks the querying thread until the gate opens or 10 seconds pass; the await result is
     * ignored, so after a timeout the query continues anyway.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        gate.await(10, TimeUnit.SECONDS)
        return super.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    companion object {
        /**
         * The provider instance is created by Robolectric, so the test reaches the latch through
         * this companion field. It is replaced before each test so a gate opened earlier doesn't
         * let later queries through.
         */
        var gate = CountDownLatch(1)
    }
}

@RunWith(RobolectricTestRunner::class)
class LoadingAndEmptyTest {
    /**
     * The setup lambda runs in before(), ahead of the activity start, so the first gallery query
     * meets a closed latch.
     */
    private val host = HostRule(mediaStore = HeldMediaStore::class.java) { HeldMediaStore.gate = CountDownLatch(1) }
    private val ui = newAppRule()

    @get:Rule
    val rules = startsAfter(host, ui)

    @Test
    fun loadingThenEmptyWhoseRefreshFindsNewVideos() {
        ui.waitForText("Videolar yükleniyor…")
        HeldMediaStore.gate.countDown()
        ui.waitForText("Video bulunamadı")
        // With no filters active, the empty screen does not offer to show all videos.
        ui.onNodeWithText("Tüm Videoları Göster").assertDoesNotExist()
        // The row is added after the first load; Yenile queries again, and the gate is already
        // open.
        insertVideo("Tatil", "t.mp4")
        ui.onNodeWithText("Yenile").performClick()
        ui.waitForText("Tatil")
    }

    @Test
    fun emptyByTheFiltersOffersAlbumsAndShowingAllVideos() {
        insertVideo("Tatil", "t.mp4", durationMs = 10_000)
        HeldMediaStore.gate.countDown()
        ui.waitForText("Tatil")
        // Raising the minimum to 60 seconds hides the only video, which is 10 seconds long, and
        // that produces the filter-empty screen.
        runBlocking { SettingsStore(app).setMinDurationSec(60) }
        ui.waitForText("Filtrelere uyan video yok")
        ui.onNodeWithText("Albüm Seç").performClick()
        ui.waitForText("Tüm Videolar")
        ui.onNodeWithText("Uygula (1)").performClick()
        ui.waitForNoText("Tüm Videolar")
        ui.onNodeWithText("Tüm Videoları Göster").performClick()
        ui.waitForText("Tatil")
        // Showing all videos resets the minimum duration to 0 in the stored settings.
        assertEquals(0, storedSettings().minDurationSec)
    }
}
