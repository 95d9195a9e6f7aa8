/*
 * Draws a reel progress bar that polls the player controller every 100 ms for position and
 * duration. A tap seeks at once, while a drag only previews a position and seeks when it ends.
 * Position and duration state are keyed to resetKey, so a new reel starts from zero, while the
 * scrubbing flag drives the track and thumb sizes and the time bubble. The poll loop skips updates
 * while scrubbing so the player's position never overwrites the drag preview, and scrub start and
 * stop are reported through onScrubbingChanged.
 */
package com.fentalix.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.data.FormatUtils
import com.fentalix.app.player.ReelPlayerController
import kotlinx.coroutines.delay

/**
 * durationMs only seeds durationState; after that, any positive duration reported by the
 * controller replaces it, and isActive decides whether polling runs at all.
 */
@Composable
fun ReelSeekBar(
    playerController: ReelPlayerController,
    durationMs: Long,
    resetKey: Any,
    isActive: Boolean,
    onScrubbingChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // These two values are rebuilt only when resetKey changes, so a new durationMs passed with the
    // same resetKey is not picked up.
    var positionMs by remember(resetKey) { mutableLongStateOf(0L) }
    var durationState by remember(resetKey) { mutableLongStateOf(durationMs) }
    // Scrubbing state, scrub fraction and bar width are not keyed to resetKey, so they carry over
    // when the reel changes.
    var isScrubbing by remember { mutableStateOf(false) }
    var scrubFraction by remember { mutableFloatStateOf(0.0f) }
    // Starts at 1 so the divisions in the gesture handlers never divide by zero before the first
    // layout reports a width.
    var barWidthPx by remember { mutableFloatStateOf(1.0f) }

    // Polls the player for its position while this reel is active and the user is not scrubbing
    LaunchedEffect(resetKey, isActive) {
        // An inactive reel does not poll; changing isActive or resetKey cancels the running loop
        // and starts a new one.
        if (!isActive) return@LaunchedEffect
        while (true) {
            if (!isScrubbing) {
                val (position, duration) = playerController.getPositionAndDuration()
                positionMs = position
                // A zero or negative duration from the controller is ignored, so the last known
                // duration is kept.
                if (duration > 0) {
                    durationState = duration
                }
            }
            // delay is where the loop is cancelled, which happens when a key changes or the bar
            // leaves composition.
            delay(100L)
        }
    }

    // Clamping to 1 keeps the division defined; for example, 30000 ms played of 60000 ms gives a
    // fraction of 0.5.
    val totalDuration = durationState.coerceAtLeast(1L)
    val progressFraction = (positionMs.toFloat() / totalDuration.toFloat()).coerceIn(0.0f, 1.0f)
    val displayFraction = if (isScrubbing) scrubFraction else progressFraction
    // While dragging, the label follows the finger: a scrub fraction of 0.25 on a 60000 ms reel
    // shows 15000 ms.
    val displayPositionMs = if (isScrubbing) (scrubFraction * totalDuration).toLong() else positionMs

    // While scrubbing, the track grows from 2dp to 5dp and the thumb from 0dp to 6.5dp, both over
    // 140 ms.
    val trackHeightDp by animateDpAsState(
        targetValue = if (isScrubbing) 5.dp else 2.dp,
        animationSpec = tween(durationMillis = 140),
        label = "trackHeight"
    )
    val thumbRadiusDp by animateDpAsState(
        targetValue = if (isScrubbing) 6.5.dp else 0.dp,
        animationSpec = tween(durationMillis = 140),
        label = "thumbRadius"
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The time bubble appears only during a drag and only once a positive duration is known.
        AnimatedVisibility(
            visible = isScrubbing && durationState > 0L,
            enter = fadeIn(tween(durationMillis = 110)),
            exit = fadeOut(tween(durationMillis = 140))
        ) {
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .background(Color.Black.copy(alpha = 0.65f), RoundedCornerShape(14.dp))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = FormatUtils.formatDuration(displayPositionMs),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "/",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 15.sp
                )
                Text(
                    text = FormatUtils.formatDuration(durationState),
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(26.dp)
                .onSizeChanged { size ->
                    barWidthPx = size.width.toFloat().coerceAtLeast(1.0f)
                }
                .pointerInput(durationState) {
                    // The block is keyed on durationState, so it restarts whenever the duration
                    // changes and the totalDuration it captures stays current; with no known
                    // duration, taps are not handled.
                    if (durationState <= 0L) return@pointerInput
                    // Tapping jumps straight to the tapped position
                    detectTapGestures(
                        onTap = { offset ->
                            val targetPos = ((offset.x / barWidthPx).coerceIn(0.0f, 1.0f) * totalDuration).toLong()
                            positionMs = targetPos
                            playerController.seekTo(targetPos)
                        }
                    )
                }
                .pointerInput(durationState) {
                    // This second detector on the same Box handles horizontal drags. It is
                    // likewise keyed on durationState and skipped while the duration is unknown.
                    if (durationState <= 0L) return@pointerInput
                    // Dragging only moves the preview; the seek happens when the drag ends
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            isScrubbing = true
                            onScrubbingChanged(true)
                            scrubFraction = (offset.x / barWidthPx).coerceIn(0.0f, 1.0f)
                        },
                        onDragEnd = {
                            val targetPos = (scrubFraction * totalDuration).toLong()
                            positionMs = targetPos
                            playerController.seekTo(targetPos)
                            isScrubbing = false
                            onScrubbingChanged(false)
                        },
                        onDragCancel = {
                            isScrubbing = false
                            onScrubbingChanged(false)
                        },
                        onHorizontalDrag = { change, _ ->
                            change.consume()
                            scrubFraction = (change.position.x / barWidthPx).coerceIn(0.0f, 1.0f)
                        }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The 16dp canvas is centred in the 26dp Box, so the touch area is taller than the
            // drawn track.
            Canvas(modifier = Modifier.fillMaxWidth().height(16.dp)) {
                val trackHeight = trackHeightDp.toPx()
                val halfTrack = trackHeight / 2.0f
                // The track's centre line sits 2dp above the bottom edge of the canvas
                val centerY = size.height - halfTrack - 2.dp.toPx()
                // A corner radius of half the track height gives the track rounded, pill-shaped
                // ends at every animated height.
                val cornerRadius = CornerRadius(halfTrack, halfTrack)
                val trackTop = centerY - halfTrack

                drawRoundRect(
                    color = Color.White.copy(alpha = if (isScrubbing) 0.34f else 0.2f),
                    topLeft = Offset(0.0f, trackTop),
                    size = Size(size.width, trackHeight),
                    cornerRadius = cornerRadius
                )

                // The filled part is clamped to the canvas width. During a drag it follows
                // scrubFraction; otherwise it follows the polled progress.
                val filledWidth = (size.width * displayFraction).coerceIn(0.0f, size.width)
                drawRoundRect(
                    color = Color.White.copy(alpha = if (isScrubbing) 1.0f else 0.85f),
                    topLeft = Offset(0.0f, trackTop),
                    size = Size(filledWidth, trackHeight),
                    cornerRadius = cornerRadius
                )

                val thumbRadius = thumbRadiusDp.toPx()
                // The thumb is skipped once its animated radius is below half a pixel, so nothing
                // is drawn while it is shrinking to zero.
                if (thumbRadius > 0.5f) {
                    // The centre is clamped so the whole circle stays inside the canvas; at a
                    // fraction of 0, the centre sits at x = thumbRadius.
                    drawCircle(
                        color = Color.White,
                        radius = thumbRadius,
                        center = Offset(filledWidth.coerceIn(thumbRadius, size.width - thumbRadius), centerY)
                    )
                }
            }
        }
    }
}
