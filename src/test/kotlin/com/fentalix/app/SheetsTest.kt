/*
 * Robolectric tests for the sheets opened from the feed: album picker, video grid, per-video
 * options, share, settings and eye filter. Each test acts through visible text, content
 * descriptions or the unlabelled page buttons. It then checks the toast, the stored settings and
 * what the player or the feed state shows. The host rule inserts the three videos before the
 * activity starts, as in the feed tests.
 */
package com.fentalix.app

import android.content.Intent
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.media3.ui.PlayerView
import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.EyeFilter
import com.fentalix.app.data.EyeFilterStrength
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.SortOrder
import com.fentalix.app.data.VideoScaleMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed of insertThreeVideos: Tatil 0:04, Kamera 0:03, Kamera 0:02. */
@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    /**
     * Feed order under NEWEST: ids[0] Tatil, ids[1] Kamera 0:03, ids[2] Kamera 0:02.
     */
    private val ids = mutableListOf<Long>()
    private val host = HostRule {
        ids += insertThreeVideos()
    }
    private val ui = newAppRule()

    @get:Rule
    val rules = startsAfter(host, ui)

    /**
     * Looks the bucket id up by album name in the view model's current state; first throws if no
     * album has that name.
     */
    private fun bucket(name: String) = ui.viewModel.uiState.value.albums.first { it.name == name }.bucketId

    /**
     * Matches the node that carries both the name and its count text, such as "Kamera" with "2
     * video".
     */
    private fun albumRow(name: String, count: Int) = ui.onNode(hasText(name) and hasText("$count video"))

    private fun click(text: String) = ui.onNodeWithText(text).performClick()

    @Test
    fun albumPickerAppliesTheDraftSelection() {
        ui.waitForText("Tatil")
        // Tapping the Reels title opens the album picker.
        click("Reels")
        albumRow("Tüm Videolar", 3).assertExists()
        // Selecting the liked row, which has no videos, sets the draft count to 0.
        albumRow("Beğenilenler", 0).performClick()
        ui.onNodeWithText("Uygula (0)").assertExists()
        // picking an album drops the liked marker
        albumRow("Kamera", 2).performClick()
        // The apply button sums the draft's counts: Kamera 2 plus Tatil 1 gives 3, and removing
        // Tatil at the next step brings it back to 2.
        albumRow("Tatil", 1).performClick()
        ui.onNodeWithText("Uygula (3)").assertExists()
        albumRow("Tatil", 1).performClick()
        click("Uygula (2)")
        ui.waitForText("Kamera albümü seçildi")
        assertEquals(setOf(bucket("Kamera")), storedSettings().selectedAlbumIds)
        // After applying, the feed shrinks to the two Kamera videos and plays ids[1] first.
        ui.await { ui.playing(ids[1]) && ui.viewModel.uiState.value.feedItems.size == 2 }
    }

    @Test
    fun albumPickerSearchesRefreshesAndBrowsesAnAlbum() {
        ui.waitForText("Tatil")
        click("Reels")
        // With only the two albums there is no search field; five new folders make it appear after
        // the refresh.
        ui.onNodeWithText("Albüm ara").assertDoesNotExist()
        listOf("Ekran", "Indirilenler", "Aile", "Is", "Okul").forEach { insertVideo(it, "$it.mp4") }
        ui.onNodeWithContentDescription("Yenile").performClick()
        ui.waitForText("Albüm ara")
        // Typing "tat" filters the list down to Tatil, hiding both the all-videos row and Kamera.
        ui.onNode(hasSetTextAction()).performTextInput("tat")
        ui.waitForNoText("Tüm Videolar")
        albumRow("Kamera", 2).assertDoesNotExist()
        ui.onNodeWithContentDescription("Tatil videolarını gör").performClick()
        ui.waitForText("Tatil • 1")
    }

    @Test
    fun theVideoGridSortsAndItsPickJumpsTheFeed() {
        ui.waitForText("Tatil")
        ui.onNodeWithContentDescription("Video seç").performClick()
        // The grid title shows the source and its count.
        ui.waitForText("Reels • 3")
        // The sort chip switches from En Yeni to En Eski.
        click("En Yeni")
        ui.waitForText("En Eski")
        // Picking the 0:02 tile rebuilds the feed with ids[2] first and plays it.
        click("0:02")
        ui.await { ui.playing(ids[2]) }
        assertEquals(ids[2], ui.viewModel.uiState.value.feedItems.first().id)

        // from an album's grid the pick also switches the selection to that album
        click("Reels")
        ui.onNodeWithContentDescription("Kamera videolarını gör").performClick()
        ui.waitForText("Kamera • 2")
        // The 0:03 tile is ids[1]; the selection also becomes the Kamera bucket.
        click("0:03")
        ui.await { ui.playing(ids[1]) && storedSettings().selectedAlbumIds == setOf(bucket("Kamera")) }
    }

    @Test
    fun videoOptionsSwitchAlbumsPickFromTheAlbumReshuffleAndShowDetails() {
        ui.waitForText("Tatil")
        // pageButton(2) opens the first page's options. The details come from the inserted row:
        // 2048 bytes shows as "2,0 KB" and the date as 18 Aralık 2026.
        ui.pageButton(2).performClick()
        for (detail in listOf("t.mp4", "1080 × 1920", "0:04", "2,0 KB", "18 Aralık 2026")) ui.onNodeWithText(detail).assertExists()
        click("Tatil albümünü izle")
        ui.waitForText("Tatil albümüne geçildi")
        assertEquals(setOf(bucket("Tatil")), storedSettings().selectedAlbumIds)
        ui.pageButton(2).performClick()
        click("Tüm videolara dön")
        ui.waitForText("Tüm videolar seçildi")
        ui.pageButton(2).performClick()
        click("Tatil albümünden video seç")
        ui.waitForText("Tatil • 1")
        // picking from the album's grid switches to that album
        click("0:04")
        ui.pageButton(2).performClick()
        // With only the Tatil album selected, the feed has one video, so the reshuffle toast reads
        // 1 video and the sort order is stored as SHUFFLE.
        click("Yeniden karıştır")
        ui.waitForText("Karıştırıldı • 1 video")
        assertEquals(SortOrder.SHUFFLE, storedSettings().sortOrder)
    }

    @Test
    fun shareSendsTheVideoThroughTheChooser() {
        ui.waitForText("Tatil")
        // pageButton(1) shares the first video; the chooser wraps an ACTION_SEND that carries its
        // content URI and a read grant.
        ui.pageButton(1).performClick()
        val chooser = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        assertEquals(videoUri(ids[0]), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun eachSettingPersistsWithItsToastAndSortOrDurationRebuildTheFeed() {
        ui.waitForText("Tatil")
        ui.onNodeWithContentDescription("Ayarlar").performClick()
        click("En Eski")
        ui.waitForText("Sıralama: En Eski")
        // Oldest first puts ids[2], added earliest, at the head of the feed.
        ui.await { ui.playing(ids[2]) }
        click("Tam Ekran")
        ui.waitForText("Görünüm: Tam Ekran")
        click("Bitince sonraki videoya geç")
        ui.waitForText("Otomatik geçiş açık")
        // No toast is awaited for the tap action; the final comparison covers it.
        click("Oynat / Duraklat")
        click("1.5x")
        ui.waitForText("Oynatma hızı: 1.5x")
        // A 15 second minimum removes all three videos, which are 4 seconds or shorter, so the
        // feed empties.
        click("15 sn+")
        ui.await { ui.viewModel.uiState.value.feedItems.isEmpty() }
        // Every field not set in this test keeps its default, so the comparison also proves no
        // other setting changed.
        val expected = AppSettings(
            sortOrder = SortOrder.OLDEST, autoAdvanceEnabled = true, videoScaleMode = VideoScaleMode.FILL,
            singleTapAction = SingleTapAction.PLAY_PAUSE, defaultPlaybackSpeed = 1.5f, minDurationSec = 15,
        )
        assertEquals(expected, storedSettings())
    }

    private fun activePlayerView(): PlayerView {
        // A depth-first search returns the first PlayerView that has a player attached, skipping
        // views without one; the !! fails if none is found.
        fun find(view: View): PlayerView? = when {
            view is PlayerView && view.player != null -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(ui.activity.window.decorView)!!
    }

    @Test
    fun theEyeFilterTintsThePlayersTextureView() {
        ui.waitForText("Tatil")
        ui.onNodeWithContentDescription("Göz koruma").performClick()
        click("Sepya")
        click("Güçlü")
        ui.await { storedSettings().eyeFilter == EyeFilter.SEPIA && storedSettings().eyeFilterStrength == EyeFilterStrength.HIGH }
        val view = activePlayerView()
        assertTrue(view.videoSurfaceView is TextureView)
        val expected = AppSettings(eyeFilter = EyeFilter.SEPIA, eyeFilterStrength = EyeFilterStrength.HIGH).eyeFilterMatrix!!
        // The tag under R.id.reel_player_view holds the applied colour matrix, which must equal
        // the one AppSettings derives for sepia at high strength.
        ui.await { (view.getTag(R.id.reel_player_view) as? FloatArray)?.contentEquals(expected) == true }
        click("Kapalı")
        ui.await { storedSettings().eyeFilter == EyeFilter.NONE }
        // Turning the filter off clears the tag, and the derived matrix becomes null.
        ui.await { view.getTag(R.id.reel_player_view) == null }
        assertNull(storedSettings().eyeFilterMatrix)
    }
}
