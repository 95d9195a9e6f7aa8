package com.fentalix.app.data

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppSettingsTest {
    @Test
    fun albumSelectionFlags() {
        assertTrue(AppSettings().isAllAlbums)
        assertFalse(AppSettings().isFavoritesOnly)
        val liked = AppSettings(selectedAlbumIds = setOf(-2L))
        assertFalse(liked.isAllAlbums)
        assertTrue(liked.isFavoritesOnly)
        val album = AppSettings(selectedAlbumIds = setOf(7L))
        assertFalse(album.isAllAlbums)
        assertFalse(album.isFavoritesOnly)
    }

    @Test
    fun eyeFilterMatrixPerFilterAndStrength() {
        assertNull(AppSettings().eyeFilterMatrix)
        fun matrix(filter: EyeFilter, strength: EyeFilterStrength = EyeFilterStrength.MEDIUM) =
            AppSettings(eyeFilter = filter, eyeFilterStrength = strength).eyeFilterMatrix!!
        for (filter in EyeFilter.entries - EyeFilter.NONE) {
            // alpha passes through untouched
            assertArrayEquals(floatArrayOf(0f, 0f, 0f, 1f, 0f), matrix(filter).copyOfRange(15, 20), 0f)
        }
        // night light keeps red and cuts blue more than green
        val night = matrix(EyeFilter.NIGHT_LIGHT)
        assertEquals(1f, night[0], 1e-6f)
        assertTrue(night[12] < night[6] && night[6] < 1f)
        // dim scales every channel by the strength's share of 0.4
        assertEquals(1f - 0.6f * 0.35f, matrix(EyeFilter.DIM, EyeFilterStrength.LOW)[0], 1e-6f)
        assertEquals(1f - 0.6f * 0.85f, matrix(EyeFilter.DIM, EyeFilterStrength.HIGH)[12], 1e-6f)
        // grayscale keeps grey grey: every colour row sums to one, and mixes the other channels in
        val gray = matrix(EyeFilter.GRAYSCALE, EyeFilterStrength.HIGH)
        for (row in 0..2) assertEquals(1f, gray[row * 5] + gray[row * 5 + 1] + gray[row * 5 + 2], 1e-5f)
        assertTrue(gray[1] > 0f)
        // sepia moves further from identity as the strength rises
        assertTrue(matrix(EyeFilter.SEPIA, EyeFilterStrength.HIGH)[1] > matrix(EyeFilter.SEPIA, EyeFilterStrength.LOW)[1])
    }
}
