/*
 * Test helpers: the host rule that registers the MediaStore stand-in, clears the settings and
 * grants video access; rows for the stand-in; and waits that let the main looper and the IO
 * dispatcher finish their work.
 */
package com.fentalix.app

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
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

class HostRule(private val permission: String? = Manifest.permission.READ_MEDIA_VIDEO) : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        runBlocking { settingsDataStore().edit { it.clear() } }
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
