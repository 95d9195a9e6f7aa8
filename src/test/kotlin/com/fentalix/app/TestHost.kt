/*
 * Test helpers: the host rule that registers the MediaStore stand-in, clears the settings and
 * grants video access; rows for the stand-in; and waits that let the main looper and the IO
 * dispatcher finish their work.
 */
package com.fentalix.app

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import android.util.LruCache
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.SettingsStore
import com.fentalix.app.data.SortOrder
import com.fentalix.app.data.VideoThumbnailCache
import com.fentalix.app.player.ReelPlayerController
import com.fentalix.app.viewmodel.ReelsViewModel
import kotlinx.coroutines.flow.first
import org.junit.rules.RuleChain
import com.fentalix.app.stubs.MediaStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

/** The settings DataStore, private to SettingsStore.kt: one per process, so tests clear it. */
@Suppress("UNCHECKED_CAST")
fun settingsDataStore(context: Context = app): DataStore<Preferences> =
    Class.forName("com.fentalix.app.data.SettingsStoreKt")
        .getDeclaredMethod("getFentalixDataStore", Context::class.java)
        .apply { isAccessible = true }
        .invoke(null, context) as DataStore<Preferences>

/** Before each test (and before its activity starts): the stand-in, cleared settings, [setup], the grant. */
class HostRule(
    private val permission: String? = Manifest.permission.READ_MEDIA_VIDEO,
    private val mediaStore: Class<out MediaStoreStandIn> = MediaStoreStandIn::class.java,
    private val setup: () -> Unit = {},
) : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(mediaStore, MediaStore.AUTHORITY)
        runBlocking { settingsDataStore().edit { it.clear() } }
        // the thumbnail cache lives as long as the process: empty it as a restart would
        (VideoThumbnailCache::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(VideoThumbnailCache) as LruCache<*, *>).evictAll()
        setup()
        permission?.let { shadowOf(app).grantPermissions(it) }
    }
}

/** One row in album folder [album]; returns its id. */
fun insertVideo(
    album: String,
    name: String,
    durationMs: Long = 10_000,
    dateAddedSec: Long = 1_700_000_000,
    extra: ContentValues.() -> Unit = {},
): Long {
    val values = ContentValues().apply {
        put(Media.DATA, "/storage/emulated/0/$album/$name")
        put(Media.SIZE, 2_048L)
        put(Media.DURATION, durationMs)
        put(Media.DATE_ADDED, dateAddedSec)
        put(Media.WIDTH, 1080)
        put(Media.HEIGHT, 1920)
        put(Media.MIME_TYPE, "video/mp4")
        extra()
    }
    return app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)!!.lastPathSegment!!.toLong()
}

/** Three videos, newest first: Tatil 0:04, then Kamera 0:03 and Kamera 0:02, ids in that order. */
fun insertThreeVideos(): List<Long> {
    runBlocking { SettingsStore(app).setSortOrder(SortOrder.NEWEST) }
    return listOf(
        insertVideo("Tatil", "t.mp4", durationMs = 4_000, dateAddedSec = 1_797_595_200),
        insertVideo("Kamera", "k1.mp4", durationMs = 3_000, dateAddedSec = 1_797_500_000),
        insertVideo("Kamera", "k2.mp4", durationMs = 2_000, dateAddedSec = 1_797_400_000),
    )
}

fun videoUri(id: Long): Uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id)

/** Runs the main looper until [done] holds; IO work finishes on its own threads meanwhile. */
fun awaitMain(timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** MainActivity started after [host] has prepared the device. */
fun startsAfter(host: HostRule, app: AppRule): RuleChain = RuleChain.outerRule(host).around(app)

fun newAppRule(): AppRule = createAndroidComposeRule<MainActivity>()

/**
 * Waits for [done], a frame at a time, idling the main looper in between: the view model's
 * coroutines and the settings writes' transforms run there. Long enough for a run's first write.
 */
fun AppRule.await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        mainClock.advanceTimeByFrame()
        waitForIdle()
        Thread.sleep(10)
    }
}

fun AppRule.waitForText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitForNoText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

val AppRule.controller: ReelPlayerController
    get() = MainActivity::class.java.getDeclaredField("playerController").apply { isAccessible = true }.get(activity) as ReelPlayerController

fun AppRule.playing(id: Long) = controller.player.currentMediaItem?.localConfiguration?.uri == videoUri(id)

val AppRule.viewModel: ReelsViewModel get() = ViewModelProvider(activity)[ReelsViewModel::class.java]

fun storedSettings(): AppSettings = runBlocking { SettingsStore(app).settingsFlow.first() }

/** The page's unlabelled buttons, first page first: 0 heart, 1 share, 2 more. */
fun AppRule.pageButton(index: Int) = onAllNodes(
    hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription),
)[index]
