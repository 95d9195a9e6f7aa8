/*
 * Robolectric tests of SettingsStore against the shared settings DataStore. The host rule clears
 * the store before each test and grants no permission. The tests cover round trips, fallbacks for
 * missing or unknown raw values, and how likes are toggled or only added.
 */
package com.fentalix.app.data

import androidx.datastore.preferences.core.edit
import com.fentalix.app.HostRule
import com.fentalix.app.app
import com.fentalix.app.settingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    @get:Rule
    val host = HostRule(permission = null)

    /**
     * lazy defers construction to first use inside a test, after the rule has cleared the store.
     */
    private val store by lazy { SettingsStore(app) }

    @Test
    fun eachSettingIsWrittenAndReadBack() = runBlocking {
        store.setSelectedAlbums(setOf(3L, 5L))
        store.setLiked(9L)
        store.setSortOrder(SortOrder.LONGEST)
        store.setAutoAdvance(true)
        store.setVideoScaleMode(VideoScaleMode.FILL)
        store.setSingleTapAction(SingleTapAction.PLAY_PAUSE)
        store.setDefaultSpeed(1.5f)
        store.setMinDurationSec(30)
        store.setMuted(true)
        store.setEyeFilter(EyeFilter.SEPIA)
        store.setEyeFilterStrength(EyeFilterStrength.HIGH)
        // The constructor arguments are positional, in AppSettings' field order. The values are
        // read back through a new SettingsStore, so they come from the DataStore rather than the
        // instance.
        val expected = AppSettings(
            setOf(3L, 5L), setOf(9L), SortOrder.LONGEST, true, VideoScaleMode.FILL, SingleTapAction.PLAY_PAUSE,
            1.5f, 30, true, EyeFilter.SEPIA, EyeFilterStrength.HIGH,
        )
        assertEquals(expected, SettingsStore(app).settingsFlow.first())
    }

    @Test
    fun missingAndUnknownValuesFallBackToDefaults() = runBlocking {
        assertEquals(AppSettings(), store.settingsFlow.first())
        // Raw strings that match no enum entry are written straight to the DataStore; each falls
        // back to its default. In the album set, "12" is kept and "x" is dropped.
        settingsDataStore().edit {
            it[SettingsStore.Keys.SORT_ORDER] = "RANDOM"
            it[SettingsStore.Keys.VIDEO_SCALE_MODE] = "STRETCH"
            it[SettingsStore.Keys.SINGLE_TAP_ACTION] = "ZOOM"
            it[SettingsStore.Keys.EYE_FILTER] = "BLUE"
            it[SettingsStore.Keys.EYE_FILTER_STRENGTH] = "MAX"
            it[SettingsStore.Keys.SELECTED_ALBUMS] = setOf("12", "x")
        }
        assertEquals(AppSettings(selectedAlbumIds = setOf(12L)), store.settingsFlow.first())
    }

    @Test
    fun toggleLikeTwiceUnlikesButSetLikedOnlyAdds() = runBlocking {
        // toggleLike returns the new state: true when the id is added and false when it is
        // removed.
        assertTrue(store.toggleLike(42L))
        assertEquals(setOf(42L), store.settingsFlow.first().likedVideoIds)
        assertFalse(store.toggleLike(42L))
        assertEquals(emptySet<Long>(), store.settingsFlow.first().likedVideoIds)
        // Writing the same id twice still leaves one entry.
        store.setLiked(7L)
        store.setLiked(7L)
        assertEquals(setOf(7L), store.settingsFlow.first().likedVideoIds)
    }
}
