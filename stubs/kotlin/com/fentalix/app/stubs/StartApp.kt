/*
 * The start (not a test): runs MainActivity under Robolectric, this app's host here, as a device
 * would. It registers the MediaStore stand-in and indexes a folder of clips (-Dvideos=DIR, default
 * stubs/clips), then starts the activity. Unless -Dgrant=false, it grants video access as the user
 * would in the system dialog: it taps the onboarding's button and answers the permission request
 * with a grant. It prints the texts on screen and saves a screenshot to target/start.png.
 * Run it with: mvn -q test -Pstart [-Dvideos=DIR] [-Dgrant=false]
 */
package com.fentalix.app.stubs

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.fentalix.app.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    private val composeRule = createAndroidComposeRule<MainActivity>()
    private val mediaStore = object : ExternalResource() {
        override fun before() {
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
            val folder = System.getProperty("videos")?.let(::File) ?: DEFAULT_CLIPS
            println("start: indexed ${indexClips(ApplicationProvider.getApplicationContext(), folder)} clips from $folder")
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(mediaStore).around(composeRule)

    @Test
    fun start() {
        if (System.getProperty("grant") != "false") {
            composeRule.onNodeWithText("\u0130zin Ver").performClick()
            val activity = composeRule.activity
            val request = shadowOf(activity).lastRequestedPermission
            shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
            val results = IntArray(request.requestedPermissions.size) { i ->
                if (request.requestedPermissions[i] == Manifest.permission.READ_MEDIA_VIDEO) PackageManager.PERMISSION_GRANTED
                else PackageManager.PERMISSION_DENIED
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
            composeRule.waitUntil(10_000) {
                composeRule.onAllNodes(androidx.compose.ui.test.hasProgressBarRangeInfo(androidx.compose.ui.semantics.ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
            }
        }
        composeRule.waitForIdle()
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
            node.children.forEach(::collect)
        }
        collect(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("start: on screen: " + texts.joinToString(" | "))
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: screenshot ${out.absolutePath}")
    }
}
