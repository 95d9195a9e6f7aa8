/*
 * Shows the reels feed only once video read access is granted, and otherwise shows a permission
 * onboarding screen. checkVideoAccessState turns the grants for the running API level into FULL,
 * PARTIAL or DENIED. onCreate keeps that value in Compose state and re-reads it after every
 * permission result and on every resume. While it is DENIED, onboarding offers a new request, or
 * the settings page once a request was refused with no rationale. Otherwise ReelsScreen gets the
 * shared player controller, which is created in onCreate, paused on pause or stop, and released in
 * onDestroy.
 */
package com.fentalix.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fentalix.app.player.ReelPlayerController
import com.fentalix.app.ui.screens.PermissionOnboardingScreen
import com.fentalix.app.ui.screens.ReelsScreen
import com.fentalix.app.ui.theme.FentalixTheme
import com.fentalix.app.viewmodel.ReelsViewModel

class MainActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes of this
     * activity.
     */
    private val viewModel: ReelsViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent, so every composable callback sees it initialised.
     */
    private lateinit var playerController: ReelPlayerController

    /**
     * PARTIAL can only come from the API 34 and above branch, where the user picked selected items
     * instead of granting all videos.
     */
    enum class VideoAccessState {
        FULL,
        PARTIAL,
        DENIED,
    }

    /**
     * On API 34 and above, full access is checked first, so a device holding both grants reports
     * FULL. For example, only READ_MEDIA_VISUAL_USER_SELECTED granted gives PARTIAL. Older levels
     * check a single permission and can only report FULL or DENIED.
     */
    private fun checkVideoAccessState(): VideoAccessState {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val hasFullVideoAccess = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
            val hasPartialVideoAccess = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED

            when {
                hasFullVideoAccess -> VideoAccessState.FULL
                hasPartialVideoAccess -> VideoAccessState.PARTIAL
                else -> VideoAccessState.DENIED
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasFullVideoAccess = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED

            if (hasFullVideoAccess) VideoAccessState.FULL else VideoAccessState.DENIED
        } else {
            val hasStorageAccess = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            if (hasStorageAccess) VideoAccessState.FULL else VideoAccessState.DENIED
        }
    }

    /**
     * Used only for the permanent-denial check. On API 34 and above this is READ_MEDIA_VIDEO, not
     * the user-selected permission.
     */
    private fun primaryVideoPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_VIDEO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    /**
     * On API 34 and above both permissions are requested together, so the system dialog can grant
     * either full or selected-item access.
     */
    private fun requiredPermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            }
            else -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Serves both the first request and the limited-access management action. The result always
     * arrives in the launcher callback built in onCreate.
     */
    private fun requestVideoPermissions(
        launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    ) {
        launcher.launch(requiredPermissions())
    }

    /**
     * Returns true when the system would not show a rationale for the permission. A missing
     * rationale also happens before any request was made, which is why the caller combines this
     * with permissionRequested.
     */
    private fun isPermanentlyDenied(permission: String): Boolean {
        // A permission with no rationale to show is treated as permanently denied.
        return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    /**
     * Opens this app's details page in system settings. When the user returns, the ON_RESUME
     * handler re-reads the grants.
     */
    private fun openAppSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null),
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The controller receives the application context, not this activity.
        playerController = ReelPlayerController(applicationContext)

        setContent {
            FentalixTheme {
                // Seeded from the current grants at first composition, so a user who already
                // granted access goes straight to the reels.
                var accessState by remember { mutableStateOf(checkVideoAccessState()) }
                // Set only by the permission callback. It keeps the settings prompt hidden until a
                // request has actually been answered.
                var permissionRequested by remember { mutableStateOf(false) }
                // Forwarded to ReelsScreen as isActivityResumed and flipped by the lifecycle
                // observer below.
                var isResumed by remember { mutableStateOf(true) }
                val lifecycleOwner = LocalLifecycleOwner.current

                // The callback ignores the result map and re-reads the grants, so a selected-items
                // grant counts as access too.
                val permissionLauncher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.RequestMultiplePermissions(),
                ) { _ ->
                    permissionRequested = true
                    accessState = checkVideoAccessState()
                    if (accessState != VideoAccessState.DENIED) {
                        viewModel.loadGallery(force = true)
                    }
                }

                // The observer is removed in onDispose, so it does not outlive this composition or
                // stay on a replaced owner.
                DisposableEffect(lifecycleOwner) {
                    val observer = LifecycleEventObserver { _, event ->
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                isResumed = true
                                val updatedState = checkVideoAccessState()
                                // Example: the state is DENIED, the user enables access in
                                // settings, and the check returns FULL. shouldRefresh becomes true
                                // and the gallery reloads. FULL staying FULL triggers no reload
                                // here.
                                val shouldRefresh = accessState == VideoAccessState.DENIED &&
                                    updatedState != VideoAccessState.DENIED
                                accessState = updatedState
                                if (shouldRefresh) {
                                    viewModel.loadGallery(force = true)
                                }
                            }
                            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                                isResumed = false
                                // Playback stops whenever the activity leaves the foreground.
                                playerController.pause()
                            }
                            else -> Unit
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }

                // Keyed on accessState, so this runs again on each change. A move out of DENIED
                // therefore reaches loadGallery here with false and also from the callback or
                // resume handler with true.
                LaunchedEffect(accessState) {
                    if (accessState != VideoAccessState.DENIED) {
                        viewModel.loadGallery(force = false)
                    }
                }

                if (accessState == VideoAccessState.DENIED) {
                    val primaryPermission = primaryVideoPermission()
                    // Without the permissionRequested guard, a first launch would show the
                    // settings option immediately, because no rationale is offered before any
                    // request.
                    val denyPermanently = permissionRequested && isPermanentlyDenied(primaryPermission)
                    PermissionOnboardingScreen(
                        denyPermanently = denyPermanently,
                        onRequestAgain = { requestVideoPermissions(permissionLauncher) },
                        onOpenSettings = { openAppSettings() },
                    )
                } else {
                    // isLimitedAccess is true only for PARTIAL. Managing it relaunches the same
                    // multi-permission request.
                    ReelsScreen(
                        viewModel = viewModel,
                        playerController = playerController,
                        isActivityResumed = isResumed,
                        isLimitedAccess = accessState == VideoAccessState.PARTIAL,
                        onRequestFullAccess = { requestVideoPermissions(permissionLauncher) },
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases only if onCreate got far enough to create the controller.
        if (::playerController.isInitialized) {
            playerController.release()
        }
    }
}
