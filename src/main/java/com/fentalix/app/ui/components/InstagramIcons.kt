/*
 * Draws icons and animations by hand on a Compose Canvas, and supplies video thumbnails as Compose
 * state. One heart path builder is shared by the double-tap burst and the like icon, so both
 * hearts have the same shape. BounceActionButton bounces its content each time its trigger key
 * changes. DoubleTapHeartBurst runs a pop animation and a fly-up-and-fade animation at the same
 * time, then calls onFinished. The thumbnail helpers read the cache synchronously first and load
 * in the background only on a miss.
 */
package com.fentalix.app.ui.components

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.fentalix.app.data.VideoThumbnailCache
import com.fentalix.app.ui.theme.InstaColors
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Heart outline with two rounded lobes and a centered notch, scaled to the given width and height.
 */
private fun buildInstagramHeartPath(w: Float, h: Float): Path {
    // Every coordinate is a fraction of w and h, so the heart fills any box. For 100×100, the path
    // starts at the bottom point (50, 87), the notch bottom is at (50, 19), and the lobes span x
    // 8–92 with their tops at y 7.
    return Path().apply {
        // Start at the bottom point
        moveTo(w * 0.5f, h * 0.87f)
        // Left outer curve up to the top-left lobe
        cubicTo(
            w * 0.48f, h * 0.855f,
            w * 0.08f, h * 0.59f,
            w * 0.08f, h * 0.32f,
        )
        // Finishes the left lobe at its top, (0.33w, 0.07h).
        cubicTo(
            w * 0.08f, h * 0.16f,
            w * 0.2f, h * 0.07f,
            w * 0.33f, h * 0.07f,
        )
        // Down into the center notch
        cubicTo(
            w * 0.42f, h * 0.07f,
            w * 0.475f, h * 0.125f,
            w * 0.5f, h * 0.19f,
        )
        // Mirrors the previous curve about x = 0.5w, rising out of the notch to the right lobe.
        cubicTo(
            w * 0.525f, h * 0.125f,
            w * 0.58f, h * 0.07f,
            w * 0.67f, h * 0.07f,
        )
        // Top-right lobe
        cubicTo(
            w * 0.8f, h * 0.07f,
            w * 0.92f, h * 0.16f,
            w * 0.92f, h * 0.32f,
        )
        cubicTo(
            w * 0.92f, h * 0.59f,
            w * 0.52f, h * 0.855f,
            w * 0.5f, h * 0.87f,
        )
        // The last curve already ends at the start point; closing the path makes a stroke draw a
        // proper join there instead of two loose ends.
        close()
    }
}

@Composable
fun BounceActionButton(
    onClick: () -> Unit,
    triggerKey: Any? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Starts at 1 so the button draws at normal size until a trigger arrives.
    val scale = remember { Animatable(1f) }
    // Keyed on triggerKey: a changed key cancels any running bounce and starts a new one.
    LaunchedEffect(triggerKey) {
        // Only bounce for a "truthy" trigger value
        if (triggerKey == null || triggerKey == false || triggerKey == 0) return@LaunchedEffect
        // Snapping back first makes a bounce that interrupts another start from normal size.
        scale.snapTo(1f)
        // Grows to 128% in 85 ms. The underdamped spring (ratio 0.5) then overshoots below 1
        // before it settles.
        scale.animateTo(1.28f, tween(85))
        scale.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 1500f))
    }
    // The button has a fixed 44dp box, and indication = null removes the ripple, so the bounce is
    // the only feedback.
    Box(
        modifier = modifier
            .size(44.dp)
            .scale(scale.value)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun DoubleTapHeartBurst(burst: HeartBurst, onFinished: () -> Unit) {
    // Starts at 0 so the heart pops in from nothing.
    val scale = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }
    val offsetY = remember { Animatable(0f) }
    // Keyed on burst.id, so a new burst restarts the effect. The two child coroutines run
    // concurrently.
    LaunchedEffect(burst.id) {
        launch {
            // Springs up past full size to 1.12, then eases back to 0.96 over 100 ms.
            scale.animateTo(1.12f, spring(dampingRatio = 0.52f, stiffness = 1500f))
            scale.animateTo(0.96f, tween(100))
        }
        launch {
            // After 320 ms the fly-up begins. If the pop is still running, the scale animateTo
            // here cancels it, because an Animatable runs one animation at a time.
            delay(320)
            launch { offsetY.animateTo(-110f, tween(360, easing = LinearOutSlowInEasing)) }
            launch { scale.animateTo(1.28f, tween(360, easing = LinearOutSlowInEasing)) }
            // The fade ends at about 660 ms after start, 20 ms before the 360 ms rise and growth,
            // so onFinished runs while the heart is already invisible.
            alpha.animateTo(0f, tween(340, easing = LinearOutSlowInEasing))
            onFinished()
        }
    }
    val heartSize = 96.dp
    // Example: at density 2, halfPx is 96. A tap at (300, 500) puts the box's top-left at (204,
    // 404), and the fly-up later moves it to y 294.
    val halfPx = with(LocalDensity.current) { (heartSize / 2).toPx() }
    Box(
        modifier = Modifier
            .offset {
                // Center the heart on the tap position, shifted by the fly-up offset
                IntOffset(
                    (burst.position.x - halfPx).roundToInt(),
                    (burst.position.y - halfPx + offsetY.value).roundToInt(),
                )
            }
            .size(heartSize)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                // The tilt of each burst rotates the heart about the layer centre, together with
                // the scale and fade.
                rotationZ = burst.tiltDegrees
                this.alpha = alpha.value
            },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // Rebuilt on each draw from the current canvas size.
            val path = buildInstagramHeartPath(size.width, size.height)
            // The translucent outline is drawn first, so the gradient fill covers its inner half
            // and leaves a thin dark edge.
            drawPath(
                path,
                Color.Black.copy(alpha = 0.22f),
                style = Stroke(width = 4.dp.toPx(), join = StrokeJoin.Round),
            )
            drawPath(path, brush = InstaColors.HeartBurstBrush, style = Fill)
        }
    }
}

@Composable
fun InstagramHeartIcon(
    liked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 28.dp,
) {
    Canvas(modifier.size(size)) {
        val path = buildInstagramHeartPath(this.size.width, this.size.height)
        // Used only by the outline style of the unliked heart.
        val stroke = 2.1.dp.toPx()
        if (liked) {
            drawPath(
                path,
                Color.Black.copy(alpha = 0.25f),
                style = Stroke(width = 2.5.dp.toPx(), join = StrokeJoin.Round),
            )
            // A liked heart is filled red over a faint dark outline.
            drawPath(path, InstaColors.LikeRed, style = Fill)
        } else {
            // Width 2dp + 2.1dp = 4.1dp, so about 1dp of dark shows on each side of the white
            // stroke on top.
            drawPath(
                path,
                Color.Black.copy(alpha = 0.35f),
                style = Stroke(width = 2.dp.toPx() + stroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            drawPath(
                path,
                Color.White,
                style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
        }
    }
}

@Composable
fun InstagramReelsGlyph(
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
    tint: Color = Color.White,
) {
    Canvas(modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        // Capped at 2dp and at 7.5% of the width. At 44dp the cap gives 2dp, since 0.075 × 44 =
        // 3.3dp; at 20dp it gives 1.5dp.
        val stroke = minOf(w * 0.075f, 2.dp.toPx())
        val corner = CornerRadius(w * 0.22f, h * 0.22f)
        // Inset by half the stroke so the stroke stays inside the canvas bounds.
        drawRoundRect(
            color = tint,
            topLeft = Offset(stroke / 2f, stroke / 2f),
            size = Size(w - stroke, h - stroke),
            cornerRadius = corner,
            style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        // A horizontal bar at 34% of the height, with two slanted slashes from the top edge down
        // to it.
        val barY = h * 0.34f
        val barStroke = stroke * 0.85f
        drawLine(tint, Offset(stroke / 2f, barY), Offset(w - stroke / 2f, barY), barStroke)
        drawLine(tint, Offset(w * 0.33f, stroke / 2f), Offset(w * 0.44f, barY), barStroke)
        drawLine(tint, Offset(w * 0.61f, stroke / 2f), Offset(w * 0.72f, barY), barStroke)
        // A right-pointing triangle, filled by drawPath's default style.
        val play = Path().apply {
            moveTo(w * 0.42f, h * 0.51f)
            lineTo(w * 0.66f, h * 0.65f)
            lineTo(w * 0.42f, h * 0.79f)
            close()
        }
        drawPath(play, tint)
    }
}

@Composable
fun InstagramSendIcon(
    modifier: Modifier = Modifier,
    size: Dp = 26.dp,
    tint: Color = Color.White,
) {
    Canvas(modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        val stroke = 1.95.dp.toPx()

        // Four-point paper-plane outline; the fold line is drawn separately below.
        val paper = Path().apply {
            moveTo(w * 0.91f, h * 0.11f)   // top tip
            lineTo(w * 0.08f, h * 0.37f)   // left wing
            lineTo(w * 0.42f, h * 0.53f)   // notch
            lineTo(w * 0.57f, h * 0.89f)   // bottom fold
            close()
        }

        // Dark outline underneath for contrast
        val shadowColor = Color.Black.copy(alpha = 0.30f)
        // 1.8dp wider than the tint stroke, so a dark rim shows around every edge.
        val shadowStroke = 1.8.dp.toPx() + stroke
        drawPath(
            paper,
            shadowColor,
            style = Stroke(width = shadowStroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        // The fold from near the tip to the notch is not part of the path, so it needs its own
        // shadow line.
        drawLine(
            shadowColor,
            Offset(w * 0.90f, h * 0.12f),
            Offset(w * 0.42f, h * 0.53f),
            shadowStroke,
            cap = StrokeCap.Round,
        )

        // Drawn after the shadow so the tint sits on top.
        drawPath(
            paper,
            tint,
            style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        drawLine(
            tint,
            Offset(w * 0.90f, h * 0.12f),
            Offset(w * 0.42f, h * 0.53f),
            stroke,
            cap = StrokeCap.Round,
        )
    }
}

@Composable
fun rememberAlbumThumbnail(videoId: Long, uri: Uri): ImageBitmap? {
    // Album thumbnails always use the low-resolution variant.
    return rememberVideoThumbnail(videoId, uri, highRes = false)
}

@Composable
fun rememberVideoThumbnail(videoId: Long, uri: Uri, highRes: Boolean): ImageBitmap? {
    val context = LocalContext.current
    // Keyed on videoId and highRes, so changing either one re-reads the cache. A cache hit returns
    // a bitmap on the first composition, with no wait.
    var bitmap by remember(videoId, highRes) {
        mutableStateOf(VideoThumbnailCache.getCached(videoId, highRes))
    }
    LaunchedEffect(videoId, highRes) {
        // Loads only on a cache miss. The caller gets null until the load completes, and still
        // null if the load returns null.
        if (bitmap == null) {
            bitmap = VideoThumbnailCache.loadThumbnail(context, videoId, uri, highRes)
        }
    }
    return bitmap
}
