/*
 * Drives ReelsViewModel against four inserted videos in two albums. Each test seeds the settings
 * store, builds the view model and waits for the first load. It then steers the feed through
 * album, liked, duration, sort, shuffle and jump actions. Each step waits on the main thread until
 * the feed ids reach an exact expected order.
 */
package com.fentalix.app.viewmodel

import android.provider.MediaStore.Video.Media
import com.fentalix.app.HostRule
import com.fentalix.app.app
import com.fentalix.app.awaitMain
import com.fentalix.app.data.SettingsStore
import com.fentalix.app.data.SortOrder
import com.fentalix.app.insertVideo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReelsViewModelTest {
    @get:Rule
    val host = HostRule()

    /**
     * Written before the view model is built, so its first load reads the seeded order and album
     * selection.
     */
    private val store by lazy { SettingsStore(app) }
    /**
     * Ids of the inserted videos, filled in by loaded() and used as the expected feed entries.
     */
    private var k1 = 0L
    private var k2 = 0L
    private var t1 = 0L
    private var t2 = 0L

    /** Kamera: k1 5 s, k2 no duration; Tatil: t1 20 s (taken last), t2 3 s (added last). */
    private fun loaded(order: SortOrder = SortOrder.NEWEST, selection: Set<Long> = emptySet()): ReelsViewModel {
        k1 = insertVideo("Kamera", "k1.mp4", durationMs = 5_000, dateAddedSec = 100)
        k2 = insertVideo("Kamera", "k2.mp4", durationMs = 0, dateAddedSec = 200)
        // NEWEST puts t1 ahead of t2 (added 300 s vs 400 s), so this taken time of 900 000 ms,
        // which is 900 s, outranks its added time.
        t1 = insertVideo("Tatil", "t1.mp4", durationMs = 20_000, dateAddedSec = 300) { put(Media.DATE_TAKEN, 900_000L) }
        t2 = insertVideo("Tatil", "t2.mp4", durationMs = 3_000, dateAddedSec = 400)
        runBlocking {
            store.setSortOrder(order)
            store.setSelectedAlbums(selection)
        }
        return ReelsViewModel(app).also { vm ->
            vm.loadGallery()
            awaitMain { !vm.uiState.value.isLoading }
        }
    }

    /**
     * Compares the whole id list in order, so a missing, extra or misplaced video keeps it
     * waiting.
     */
    private fun ReelsViewModel.awaitFeed(vararg ids: Long) = awaitMain { uiState.value.feedItems.map { it.id } == ids.toList() }

    /**
     * first() throws if no album has this display name.
     */
    private fun ReelsViewModel.bucket(name: String) = uiState.value.albums.first { it.name == name }.bucketId

    @Test
    fun feedFollowsTheAlbumLikedAndDurationFilters() {
        val vm = loaded()
        vm.awaitFeed(t1, t2, k2, k1)
        vm.applyAlbumSelection(setOf(vm.bucket("Kamera")))
        vm.awaitFeed(k2, k1)
        assertEquals("Kamera albümü seçildi", vm.uiState.value.toast?.message)
        vm.toggleLike(t2)
        // Selecting -2L switches to the liked scope, which holds only t2 and takes the title
        // checked below.
        vm.applyAlbumSelection(setOf(-2L))
        vm.awaitFeed(t2)
        assertEquals("Beğenilenler", vm.uiState.value.activeScopeTitle)
        // liking and unliking reshape the liked feed
        vm.toggleLike(k1)
        vm.awaitFeed(t2, k1)
        vm.toggleLike(t2)
        vm.awaitFeed(k1)
        vm.applyAlbumSelection(emptySet())
        // With a 5 s minimum, t2 (3 s) drops out and k1 (exactly 5 s) stays, so the bound is
        // inclusive.
        vm.setMinDurationSec(5)
        // a video with no known duration is never hidden by the minimum
        vm.awaitFeed(t1, k2, k1)
    }

    @Test
    fun eachSortOrderOrdersTheFeed() {
        val vm = loaded(SortOrder.OLDEST)
        // Added times 100, 200 and 400 s, then t1, whose taken time of 900 s sorts it last.
        vm.awaitFeed(k1, k2, t2, t1)
        vm.setSortOrder(SortOrder.SHORTEST)
        // k2 has no duration and sorts as 0, ahead of 3, 5 and 20 s.
        vm.awaitFeed(k2, t2, k1, t1)
        vm.setSortOrder(SortOrder.LONGEST)
        vm.awaitFeed(t1, k1, t2, k2)
        vm.setSortOrder(SortOrder.SHUFFLE)
        awaitMain { vm.uiState.value.settings.sortOrder == SortOrder.SHUFFLE }
        // Shuffle order is random, so only the members and the absence of duplicates are checked.
        assertEquals(setOf(k1, k2, t1, t2), vm.uiState.value.feedItems.map { it.id }.toSet())
        assertEquals(4, vm.uiState.value.feedItems.size)
    }

    @Test
    fun shuffleNeverRepeatsAVideoAcrossACycleBoundary() {
        val vm = loaded(SortOrder.SHUFFLE, selection = emptySet())
        vm.applyAlbumSelection(setOf(vm.bucket("Kamera")))
        awaitMain { vm.uiState.value.feedItems.size == 2 }
        // Each settle on the last page appends another shuffled cycle of the two Kamera videos: 2
        // + 30 × 2 = 62.
        repeat(30) { vm.onPageSettled(vm.uiState.value.feedItems.lastIndex) }
        val ids = vm.uiState.value.feedItems.map { it.id }
        assertEquals(62, ids.size)
        // Even indices start a new cycle, where the next cycle's first video must differ from the
        // previous cycle's last.
        for (boundary in 2 until ids.size step 2) assertNotEquals(ids[boundary - 1], ids[boundary])

        val first = ids.first()
        vm.reshuffle()
        awaitMain { vm.uiState.value.feedItems.size == 2 }
        assertNotEquals(first, vm.uiState.value.feedItems.first().id)
        assertEquals("Karıştırıldı • 2 video", vm.uiState.value.toast?.message)
    }

    @Test
    fun jumpsToAVideoWithAndWithoutAnAlbumSwitch() {
        val vm = loaded()
        val version = vm.uiState.value.feedVersion
        vm.playVideo(k2, null)
        awaitMain { vm.uiState.value.feedVersion > version }
        // The feed rotates to start at k2, so the NEWEST order t1, t2, k2, k1 becomes k2, k1, t1,
        // t2.
        assertEquals(listOf(k2, k1, t1, t2), vm.uiState.value.feedItems.map { it.id })

        val tatil = vm.bucket("Tatil")
        vm.playVideo(t2, setOf(tatil))
        // Switching to Tatil and rotating its order t1, t2 to start at t2 gives t2, t1.
        vm.awaitFeed(t2, t1)
        assertEquals(setOf(tatil), vm.uiState.value.settings.selectedAlbumIds)
    }

    @Test
    fun staleAlbumIdsAreDroppedOnLoad() {
        val kamera = "/storage/emulated/0/kamera".hashCode().toLong()
        val vm = loaded(selection = setOf(999L, -2L, kamera))
        assertEquals(setOf(-2L, kamera), vm.uiState.value.settings.selectedAlbumIds)
        // The dropped id is also removed from the persisted settings, not just from the UI state.
        assertEquals(setOf(-2L, kamera), runBlocking { store.settingsFlow.first().selectedAlbumIds })
    }
}
