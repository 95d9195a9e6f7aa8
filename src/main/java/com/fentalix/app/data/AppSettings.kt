/*
 * The user's settings as SettingsStore reads them; each default is the store's fallback for a
 * missing key. An empty album selection means all albums, and the marker -2 selects the liked
 * videos. eyeFilterMatrix is the 4x5 colour matrix of the eye filter, blended from identity by the
 * strength's amount, or null when the filter is off.
 */
package com.fentalix.app.data

data class AppSettings(
    val selectedAlbumIds: Set<Long> = emptySet(),
    val likedVideoIds: Set<Long> = emptySet(),
    val sortOrder: SortOrder = SortOrder.SHUFFLE,
    val autoAdvanceEnabled: Boolean = false,
    val videoScaleMode: VideoScaleMode = VideoScaleMode.FIT,
    val singleTapAction: SingleTapAction = SingleTapAction.MUTE_TOGGLE,
    val defaultPlaybackSpeed: Float = 1.0f,
    val minDurationSec: Int = 0,
    val isMuted: Boolean = false,
    val eyeFilter: EyeFilter = EyeFilter.NONE,
    val eyeFilterStrength: EyeFilterStrength = EyeFilterStrength.MEDIUM,
) {
    val isAllAlbums: Boolean
        get() = selectedAlbumIds.isEmpty()

    val isFavoritesOnly: Boolean
        get() = selectedAlbumIds.contains(-2L)

    val eyeFilterMatrix: FloatArray?
        get() {
            val target = when (eyeFilter) {
                EyeFilter.NONE -> return null
                EyeFilter.NIGHT_LIGHT -> rgbMatrix(1f, 0f, 0f, 0f, 0.8f, 0f, 0f, 0f, 0.45f)
                EyeFilter.DIM -> rgbMatrix(0.4f, 0f, 0f, 0f, 0.4f, 0f, 0f, 0f, 0.4f)
                EyeFilter.GRAYSCALE -> rgbMatrix(0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f)
                EyeFilter.SEPIA -> rgbMatrix(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f)
            }
            val identity = rgbMatrix(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)
            val amount = eyeFilterStrength.amount
            return FloatArray(20) { i -> identity[i] + (target[i] - identity[i]) * amount }
        }

    /** Rows R, G, B from the nine factors, no offsets, alpha kept. */
    private fun rgbMatrix(vararg rgb: Float): FloatArray = floatArrayOf(
        rgb[0], rgb[1], rgb[2], 0f, 0f,
        rgb[3], rgb[4], rgb[5], 0f, 0f,
        rgb[6], rgb[7], rgb[8], 0f, 0f,
        0f, 0f, 0f, 1f, 0f,
    )
}
