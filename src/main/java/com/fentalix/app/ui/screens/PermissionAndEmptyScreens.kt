/*
 * The full-screen states around the feed: the onboarding that asks for video access (or, after a
 * refusal with no rationale, sends the user to the app's settings page), the loading screen, and
 * the empty screen with its show-all, album and refresh actions.
 */
package com.fentalix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VideoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.ui.theme.InstaColors

/**
 * denyPermanently picks both the message and the single button: settings when true, the permission
 * request again when false.
 */
@Composable
fun PermissionOnboardingScreen(
    denyPermanently: Boolean,
    onRequestAgain: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    CenteredMessage(
        title = "Videolar\u0131na eri\u015fim gerekli",
        message = if (denyPermanently) {
            "Video eri\u015fimi reddedildi. Ayarlar'dan Foto\u011fraflar ve videolar iznini a\u00e7abilirsin."
        } else {
            "Reels ak\u0131\u015f\u0131 i\u00e7in cihaz\u0131ndaki videolar\u0131 okumam\u0131z gerekiyor."
        },
    ) {
        if (denyPermanently) {
            AccentButton("Ayarlar\u0131 A\u00e7", onOpenSettings)
        } else {
            AccentButton("\u0130zin Ver", onRequestAgain)
        }
    }
}

@Composable
fun LoadingReelsScreen() {
    // Loading is shown as a spinner and a caption centred on a black full-screen background.
    Box(Modifier.fillMaxSize().background(InstaColors.Black), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(14.dp)) {
            CircularProgressIndicator(color = Color.White)
            Text("Videolar y\u00fckleniyor\u2026", color = InstaColors.TextSecondary, fontSize = 14.sp)
        }
    }
}

/** hasFilters offers the show-all action, which clears the album selection and the duration filter. */
@Composable
fun EmptyReelsScreen(
    isFavoritesOnly: Boolean,
    hasFilters: Boolean,
    onClearFilters: () -> Unit,
    onOpenAlbums: () -> Unit,
    onRefresh: () -> Unit,
) {
    // The favourites case is checked first, so when isFavoritesOnly and hasFilters are both true,
    // the liked-videos title is shown; the message below depends only on hasFilters.
    CenteredMessage(
        title = when {
            isFavoritesOnly -> "Hen\u00fcz be\u011fenilen video yok"
            hasFilters -> "Filtrelere uyan video yok"
            else -> "Video bulunamad\u0131"
        },
        message = if (hasFilters) "Se\u00e7imini de\u011fi\u015ftir ya da t\u00fcm videolar\u0131 g\u00f6ster." else "Cihaz\u0131na video ekleyip yenile.",
    ) {
        // The show-all button appears only when filters are active; the album and refresh buttons
        // are shown every time.
        if (hasFilters) {
            AccentButton("T\u00fcm Videolar\u0131 G\u00f6ster", onClearFilters)
        }
        OutlinedButton(onClick = onOpenAlbums) {
            Text("Alb\u00fcm Se\u00e7", color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
        }
        TextButton(onClick = onRefresh) {
            Text("Yenile", color = InstaColors.AccentBlue, fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
private fun CenteredMessage(title: String, message: String, actions: @Composable () -> Unit) {
    // spacedBy with CenterVertically puts 12dp between the children and centres the whole group
    // vertically in the 32dp-padded screen.
    Column(
        Modifier.fillMaxSize().background(InstaColors.Black).padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Rounded.VideoLibrary, contentDescription = null, modifier = Modifier.size(56.dp), tint = Color.White)
        Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(message, color = InstaColors.TextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        // The actions are emitted inside the same spaced column, so each button is its own child
        // with the 12dp gap, stacked below the message.
        actions()
    }
}

@Composable
private fun AccentButton(label: String, onClick: () -> Unit) {
    // The accent colours are set explicitly, so the button does not use the theme's default
    // primary colours.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = InstaColors.AccentBlue, contentColor = Color.White),
    ) {
        Text(label, fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold)
    }
}
