/*
 * Persists the app's user settings in a Preferences DataStore reached through the context and
 * exposes them as a single flow of AppSettings. Reads go through settingsFlow, which turns raw
 * preference entries into typed values and falls back to a default for anything missing or
 * unparseable. Each setter writes one key in its own edit transaction, after which the flow emits
 * a fresh AppSettings. Enums are stored by their name and video or album ids as decimal strings,
 * so the reader in settingsFlow must parse exactly what the setters write.
 */
package com.fentalix.app.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

/** Gives every Context one shared Preferences DataStore, stored under the name fentalix_settings. */
private val Context.fentalixDataStore by preferencesDataStore(name = "fentalix_settings")

class SettingsStore(private val context: Context) {

    /**
     * Changing any of these key strings means values saved under the old string are no longer
     * read, and settingsFlow falls back to that setting's default.
     */
    object Keys {
        val SELECTED_ALBUMS = stringSetPreferencesKey("selected_albums")
        val LIKED_VIDEOS = stringSetPreferencesKey("liked_videos")
        val SORT_ORDER = stringPreferencesKey("sort_order")
        val AUTO_ADVANCE = booleanPreferencesKey("auto_advance")
        val VIDEO_SCALE_MODE = stringPreferencesKey("video_scale_mode_v2")
        val SINGLE_TAP_ACTION = stringPreferencesKey("single_tap_action")
        val DEFAULT_SPEED = floatPreferencesKey("default_speed")
        val MIN_DURATION_SEC = intPreferencesKey("min_duration_sec")
        val IS_MUTED = booleanPreferencesKey("is_muted")
        val EYE_FILTER = stringPreferencesKey("eye_filter")
        val EYE_FILTER_STRENGTH = stringPreferencesKey("eye_filter_strength")
    }

    /**
     * If reading fails with an IOException, empty preferences are emitted, so collectors get an
     * AppSettings built entirely from defaults; any other exception is rethrown to the collector.
     */
    val settingsFlow: Flow<AppSettings> = context.fentalixDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { prefs ->
            val selectedAlbums = prefs[Keys.SELECTED_ALBUMS]
                ?.mapNotNull { it.toLongOrNull() }
                ?.toSet() ?: emptySet()

            // Ids are stored as strings, and entries that fail toLongOrNull are silently dropped,
            // for example {"12", "x"} reads back as {12}; the selected albums above are parsed the
            // same way.
            val likedVideos = prefs[Keys.LIKED_VIDEOS]
                ?.mapNotNull { it.toLongOrNull() }
                ?.toSet() ?: emptySet()

            // An unknown enum name makes valueOf throw, and runCatching turns that into null so
            // the default (SHUFFLE here) applies; the next four settings follow the same pattern.
            val sortOrder = prefs[Keys.SORT_ORDER]
                ?.let { runCatching { SortOrder.valueOf(it) }.getOrNull() }
                ?: SortOrder.SHUFFLE

            val scaleMode = prefs[Keys.VIDEO_SCALE_MODE]
                ?.let { runCatching { VideoScaleMode.valueOf(it) }.getOrNull() }
                ?: VideoScaleMode.FIT

            val singleTapAction = prefs[Keys.SINGLE_TAP_ACTION]
                ?.let { runCatching { SingleTapAction.valueOf(it) }.getOrNull() }
                ?: SingleTapAction.MUTE_TOGGLE

            val eyeFilter = prefs[Keys.EYE_FILTER]
                ?.let { runCatching { EyeFilter.valueOf(it) }.getOrNull() }
                ?: EyeFilter.NONE

            val eyeFilterStrength = prefs[Keys.EYE_FILTER_STRENGTH]
                ?.let { runCatching { EyeFilterStrength.valueOf(it) }.getOrNull() }
                ?: EyeFilterStrength.MEDIUM

            // Missing primitive keys fall back to auto-advance off, speed 1.0, minimum duration 0
            // and unmuted.
            AppSettings(
                selectedAlbumIds = selectedAlbums,
                likedVideoIds = likedVideos,
                sortOrder = sortOrder,
                autoAdvanceEnabled = prefs[Keys.AUTO_ADVANCE] ?: false,
                videoScaleMode = scaleMode,
                singleTapAction = singleTapAction,
                defaultPlaybackSpeed = prefs[Keys.DEFAULT_SPEED] ?: 1.0f,
                minDurationSec = prefs[Keys.MIN_DURATION_SEC] ?: 0,
                isMuted = prefs[Keys.IS_MUTED] ?: false,
                eyeFilter = eyeFilter,
                eyeFilterStrength = eyeFilterStrength
            )
        }

    /**
     * Replaces the whole stored set rather than merging; passing an empty set stores an empty set,
     * which reads back as no albums.
     */
    suspend fun setSelectedAlbums(albumIds: Set<Long>) {
        context.fentalixDataStore.edit { prefs ->
            prefs[Keys.SELECTED_ALBUMS] = albumIds.map { it.toString() }.toSet()
        }
    }

    /**
     * The read, change and write happen inside one edit call, so concurrent edits cannot
     * interleave with it; nowLiked is set inside the lambda before edit returns. For example, if
     * id 42 is absent it is added and true is returned; a second call removes it and returns
     * false.
     */
    suspend fun toggleLike(videoId: Long): Boolean {
        var nowLiked = false
        context.fentalixDataStore.edit { prefs ->
            val current = prefs[Keys.LIKED_VIDEOS]?.toMutableSet() ?: mutableSetOf()
            val idStr = videoId.toString()
            if (current.contains(idStr)) {
                current.remove(idStr)
                nowLiked = false
            } else {
                current.add(idStr)
                nowLiked = true
            }
            prefs[Keys.LIKED_VIDEOS] = current
        }
        return nowLiked
    }

    /**
     * Only adds, so calling it for an already liked video leaves the set unchanged instead of
     * toggling it off.
     */
    suspend fun setLiked(videoId: Long) {
        context.fentalixDataStore.edit { prefs ->
            val current = prefs[Keys.LIKED_VIDEOS]?.toMutableSet() ?: mutableSetOf()
            current.add(videoId.toString())
            prefs[Keys.LIKED_VIDEOS] = current
        }
    }

    /**
     * The name written here is read back with SortOrder.valueOf in settingsFlow.
     */
    suspend fun setSortOrder(order: SortOrder) {
        context.fentalixDataStore.edit { prefs ->
            prefs[Keys.SORT_ORDER] = order.name
        }
    }

    suspend fun setAutoAdvance(enabled: Boolean) {
        context.fentalixDataStore.edit { prefs ->
            prefs[Keys.AUTO_ADVANCE] = enabled
        }
    }

    suspend fun setVideoScaleMode(mode: VideoScaleMode) {
        context.fentalixDataStore.edit { prefs ->
            prefs[Keys.VIDEO_SCALE_MODE] = mode.name
        }
    }

    suspend fun setSingleTapAction(action: SingleTapAction) {
        context.fentalixDataStore.edit { prefs ->
            prefs[Keys.SINGLE_TAP_ACTION] = action.name
        }
    }

    /**
     * The speed is stored as given and returned unchanged by settingsFlow.
     */
    suspend fun setDefaultSpeed(speed: Float) {
        context.fentalixDataStore.edit { prefs -> prefs[Keys.DEFAULT_SPEED] = speed }
    }

    suspend fun setMinDurationSec(seconds: Int) {
        context.fentalixDataStore.edit { prefs -> prefs[Keys.MIN_DURATION_SEC] = seconds }
    }

    /** Persists the last-used mute state. */
    suspend fun setMuted(muted: Boolean) {
        context.fentalixDataStore.edit { prefs -> prefs[Keys.IS_MUTED] = muted }
    }

    /**
     * The filter and its strength are separate keys, so either one can change without resetting
     * the other.
     */
    suspend fun setEyeFilter(filter: EyeFilter) {
        context.fentalixDataStore.edit { prefs -> prefs[Keys.EYE_FILTER] = filter.name }
    }

    suspend fun setEyeFilterStrength(strength: EyeFilterStrength) {
        context.fentalixDataStore.edit { prefs -> prefs[Keys.EYE_FILTER_STRENGTH] = strength.name }
    }
}
