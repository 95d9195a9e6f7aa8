/*
 * Robolectric UI tests that drive the reel feed's gestures and buttons through the Compose test
 * rule, then check the result on the Media3 player, in the stored settings and on screen. Before
 * MainActivity starts, the host rule inserts three videos and gives each one a red first frame.
 * Settings writes and gallery loads land asynchronously, so every check waits through ui.await or
 * waitForText, which step the clock a frame at a time and idle the main looper between checks.
 */
package com.fentalix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import com.fentalix.app.data.SettingsStore
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.VideoThumbnailCache
import com.fentalix.app.player.ReelPlayerController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The feed of insertThreeVideos: Tatil 0:04, Kamera 0:03, Kamera 0:02. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * Filled during host setup in feed order: ids[0] is Tatil 0:04, ids[1] is Kamera 0:03 and
     * ids[2] is Kamera 0:02.
     */
    private val ids = mutableListOf<Long>()
    private val host = HostRule {
        ids += insertThreeVideos()
        // A solid red 90×160 frame is registered at time 0 for every video URI, so thumbnails come
        // out red and centrePixel can tell the thumbnail apart from the player output.
        val red = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        ids.forEach { ShadowMediaMetadataRetriever.addFrame(app, videoUri(it), 0, red) }
    }
    private val ui = newAppRule()

    /**
     * startsAfter makes host the outer rule, so the provider, the cleared settings, the three rows
     * and the permission all exist before the activity launches.
     */
    @get:Rule
    val rules = startsAfter(host, ui)

    /**
     * This is a getter, so each read goes to the controller's current player instead of a value
     * captured once.
     */
    private val player get() = ui.controller.player

    /**
     * Draws the whole decor view into an offscreen bitmap and samples its middle pixel, for
     * example (540, 960) on a 1080×1920 window; the pixel is red only while a thumbnail covers the
     * page centre.
     */
    private fun centrePixel(): Int {
        val view = ui.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test
    fun showsTheFirstVideosAlbumDateAndDurationAndPlaysIt() {
        ui.waitForText("Tatil")
        ui.onNodeWithText("Tatil").assertIsDisplayed()
        // The date comes from dateAddedSec 1_797_595_200 in Turkish form, and 4000 ms is shown as
        // 0:04 after the bullet.
        ui.onNodeWithText("18 Aralık 2026 • 0:04").assertIsDisplayed()
        ui.await { ui.playing(ids[0]) && player.playWhenReady }
    }

    @Test
    fun singleTapTogglesMuteOrPlayPauseAsSet() {
        ui.waitForText("Tatil")
        // With the default single-tap action, a tap mutes; the test checks both the player volume
        // and the persisted isMuted flag.
        ui.onRoot().performTouchInput { click(center) }
        ui.await { player.volume == 0f }
        assertTrue(storedSettings().isMuted)

        runBlocking { SettingsStore(app).setSingleTapAction(SingleTapAction.PLAY_PAUSE) }
        // The test waits until the view model sees PLAY_PAUSE, otherwise the next tap could still
        // run the mute action.
        ui.await { ui.viewModel.uiState.value.settings.singleTapAction == SingleTapAction.PLAY_PAUSE }
        ui.onRoot().performTouchInput { click(center) }
        ui.await { !player.playWhenReady }
        ui.onRoot().performTouchInput { click(center) }
        ui.await { player.playWhenReady }
    }

    @Test
    fun doubleTapLikesAndTheHeartButtonToggles() {
        ui.waitForText("Tatil")
        ui.onRoot().performTouchInput { doubleClick(center) }
        ui.await { storedSettings().likedVideoIds == setOf(ids[0]) }
        // The heart click that follows must leave the set empty, so this repeated double tap only
        // adds the like and does not remove it.
        ui.onRoot().performTouchInput { doubleClick(center) }
        ui.pageButton(0).performClick()
        ui.await { storedSettings().likedVideoIds.isEmpty() }
        ui.pageButton(0).performClick()
        ui.waitForText("Beğenilenlere eklendi")
        assertEquals(setOf(ids[0]), storedSettings().likedVideoIds)
    }

    @Test
    fun holdingTheLeftHalfPausesAndTheRightHalfPlaysTwiceAsFast() {
        ui.await { player.playWhenReady }
        // The pointer stays down on the left quarter at mid height while 700 ms of the test clock
        // passes, which counts as a hold; releasing it resumes playback.
        ui.onRoot().performTouchInput { down(Offset(width * 0.25f, height * 0.5f)) }
        ui.mainClock.advanceTimeBy(700)
        ui.await { !player.playWhenReady }
        ui.onRoot().performTouchInput { up() }
        ui.await { player.playWhenReady }

        // The same hold on the right quarter switches the speed to 2x, and releasing it restores
        // 1x.
        ui.onRoot().performTouchInput { down(Offset(width * 0.75f, height * 0.5f)) }
        ui.mainClock.advanceTimeBy(700)
        ui.await { player.playbackParameters.speed == 2f }
        ui.onRoot().performTouchInput { up() }
        ui.await { player.playbackParameters.speed == 1f }

        // dragging up a quarter of the page locks 2x; a tap unlocks it
        ui.onRoot().performTouchInput { down(Offset(width * 0.75f, height * 0.6f)) }
        ui.mainClock.advanceTimeBy(700)
        ui.onRoot().performTouchInput {
            // The drag goes up by 0.3 of the height, more than the quarter needed: 576 px on a
            // 1920 px root against a 480 px threshold.
            moveBy(Offset(0f, -height * 0.3f))
            up()
        }
        // The 2x label shows the lock, so the speed stays at 2 after release until a plain tap
        // clears it.
        ui.waitForText("2x")
        assertEquals(2f, player.playbackParameters.speed)
        ui.onRoot().performTouchInput { click(center) }
        ui.await { player.playbackParameters.speed == 1f }
    }

    @Test
    fun theSeekBarSeeksOnTapAndOnDragEnd() {
        ui.await { ui.playing(ids[0]) }
        // the bar's 26 dp touch strip runs along the bottom edge
        val barY = { height: Int -> height - 13f * ui.activity.resources.displayMetrics.density }
        // barY puts the touch 13 dp above the bottom edge, the middle of the 26 dp strip. Tapping
        // at half the width of the 4000 ms video seeks to 2000.
        ui.onRoot().performTouchInput { click(Offset(width * 0.5f, barY(height))) }
        ui.await { player.currentPosition == 2_000L }
        // The seek follows where the drag ends: 0.75 × 4000 ms gives 3000, not the 800 of the
        // starting point.
        ui.onRoot().performTouchInput { swipe(Offset(width * 0.2f, barY(height)), Offset(width * 0.75f, barY(height)), 300) }
        ui.await { player.currentPosition == 3_000L }
    }

    @Test
    fun theEndOfAVideoRepeatsItOrAdvancesWhenAutoAdvanceIsOn() {
        ui.await { ui.playing(ids[0]) }
        // By default the current video loops; turning auto-advance on switches the repeat mode
        // off.
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        runBlocking { SettingsStore(app).setAutoAdvance(true) }
        ui.await { player.repeatMode == Player.REPEAT_MODE_OFF }
        // Calls the controller's end-of-video callback directly on the UI thread instead of
        // playing the four seconds through; the feed should then move to ids[1].
        ui.runOnUiThread { ui.controller.onVideoEnded!!.invoke() }
        ui.await { ui.playing(ids[1]) }
    }

    @Test
    fun shuffleReshufflesAndItsToastClearsItself() {
        ui.waitForText("Tatil")
        ui.onNodeWithContentDescription("Karıştır").performClick()
        ui.waitForText("Karıştırıldı • 3 video")
        // Advancing the test clock by 1700 ms is enough for the shuffle toast to remove itself.
        ui.mainClock.advanceTimeBy(1_700)
        ui.waitForNoText("Karıştırıldı • 3 video")
    }

    @Test
    fun playbackPausesWhenTheActivityPauses() {
        ui.await { player.playWhenReady }
        // Moving from RESUMED to STARTED runs the activity's pause. The assertion comes straight
        // after with no wait, so playback must stop inside that lifecycle callback.
        ui.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        assertFalse(player.playWhenReady)
    }

    /**
     * Native graphics mode makes view.draw produce real pixels, which centrePixel needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThumbnailCoversThePageUntilThePlayerHasRenderedItsItem() {
        // the active page and its neighbours are preloaded
        ui.await { ids.all { VideoThumbnailCache.getCached(it, highRes = true) != null } }
        // Before anything is rendered, the red thumbnail must be covering the centre.
        ui.await { centrePixel() == Color.RED }
        // The controller's private _renderedKey flow is set by reflection to the first item's key,
        // built from feedVersion, page 0 and its URI, which marks the item as rendered; the
        // thumbnail should then give way.
        val renderedKey = ReelPlayerController::class.java.getDeclaredField("_renderedKey")
            .apply { isAccessible = true }.get(ui.controller) as MutableStateFlow<String?>
        renderedKey.value = ui.controller.itemKey(ui.viewModel.uiState.value.feedVersion, 0, videoUri(ids[0]))
        ui.await { centrePixel() != Color.RED }
    }
}
