/*
 * Robolectric UI tests of how the app asks for video access and reacts to the answer, with one
 * inserted video titled Tatil whose text proves the feed loaded. Each test starts at the İzin Ver
 * prompt. answer plays the system dialog's part: it grants the chosen permissions on the shadow
 * application, then sends matching results to the activity. The tests cover a full grant, a
 * refusal that leads to app settings, a grant noticed on resume and a partial grant's banner.
 */
package com.fentalix.app

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessTest {
    private val host = HostRule(permission = null) { insertVideo("Tatil", "t.mp4") }
    private val ui = newAppRule()

    @get:Rule
    val rules = startsAfter(host, ui)

    /**
     * Both permissions, in this order, are what every tap on İzin Ver or the banner must request.
     */
    private val asked = listOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

    /** Answers the last permission request as the system dialog would, granting [granted]. */
    private fun answer(vararg granted: String): List<String> {
        val request = shadowOf(ui.activity).lastRequestedPermission
        // Granting on the application as well keeps later permission checks in line with the
        // result array.
        granted.forEach { shadowOf(ui.activity.application).grantPermissions(it) }
        // Results follow the request order, so answer(READ_MEDIA_VIDEO) yields [GRANTED, DENIED].
        val results = request.requestedPermissions.map {
            if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        ui.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        return request.requestedPermissions.toList()
    }

    @Test
    fun grantingInTheDialogShowsTheFeed() {
        ui.onNodeWithText("İzin Ver").performClick()
        assertEquals(asked, answer(Manifest.permission.READ_MEDIA_VIDEO))
        ui.waitForText("Tatil")
    }

    @Test
    fun aRefusalWithoutRationaleOffersTheSettingsPage() {
        ui.onNodeWithText("İzin Ver").performClick()
        answer()
        ui.onNodeWithText("Ayarları Aç").performClick()
        val intent = shadowOf(ui.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.fentalix.app", intent.dataString)
    }

    @Test
    fun resumeRechecksAccess() {
        ui.onNodeWithText("İzin Ver").assertExists()
        shadowOf(ui.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Going back to STARTED and then RESUMED replays onResume after a grant made outside the
        // dialog.
        ui.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        ui.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        ui.waitForText("Tatil")
    }

    @Test
    fun aPartialGrantShowsTheLimitedAccessBanner() {
        ui.onNodeWithText("İzin Ver").performClick()
        answer(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val banner = "Sınırlı erişim • Tüm albümler için dokun"
        ui.waitForText(banner)
        ui.onNodeWithText(banner).performClick()
        assertEquals(asked, answer())
        ui.onNodeWithText("Kapat").performClick()
        ui.waitForNoText(banner)
    }
}
