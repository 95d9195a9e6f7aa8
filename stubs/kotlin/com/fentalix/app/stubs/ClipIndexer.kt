/*
 * Part of the host stand-in: indexes a folder of clips into the MediaStore stand-in, one subfolder
 * per album, as the device's media scanner would. Each clip gives its path, size, modified time and
 * MIME type, and its duration and frame size from the MP4 header (moov/mvhd and the video trak's
 * tkhd).
 */
package com.fentalix.app.stubs

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore.Video.Media
import java.io.File
import java.nio.ByteBuffer

/** The shipped clips: stubs/clips, in two album folders. */
val DEFAULT_CLIPS = File("stubs/clips")

private val VIDEO_TYPES = mapOf("mp4" to "video/mp4", "m4v" to "video/mp4", "mov" to "video/quicktime", "3gp" to "video/3gpp")

/** Inserts every clip under [root] through the resolver; returns how many it indexed. */
fun indexClips(context: Context, root: File): Int {
    var count = 0
    for (album in root.listFiles().orEmpty().filter { it.isDirectory }.sortedBy { it.name }) {
        for (clip in album.listFiles().orEmpty().sortedBy { it.name }) {
            val mime = VIDEO_TYPES[clip.extension.lowercase()] ?: continue
            val header = readMp4Header(clip)
            val values = ContentValues().apply {
                put(Media.DATA, clip.absolutePath)
                put(Media.SIZE, clip.length())
                put(Media.DATE_ADDED, clip.lastModified() / 1000)
                put(Media.MIME_TYPE, mime)
                put(Media.DURATION, header.durationMs)
                put(Media.WIDTH, header.width)
                put(Media.HEIGHT, header.height)
            }
            context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
            count++
        }
    }
    return count
}

class Mp4Header(val durationMs: Long, val width: Int, val height: Int)

/** Walks the boxes: mvhd gives timescale and duration, a tkhd with a frame size gives width and height. */
fun readMp4Header(file: File): Mp4Header {
    val data = file.readBytes()
    var durationMs = 0L
    var width = 0
    var height = 0
    fun walk(start: Int, end: Int) {
        var pos = start
        while (pos + 8 <= end) {
            val box = ByteBuffer.wrap(data, pos, end - pos)
            var size = box.int.toLong() and 0xffffffffL
            val type = String(data, pos + 4, 4, Charsets.US_ASCII)
            var headerSize = 8
            if (size == 1L) {
                size = box.getLong(pos + 8)
                headerSize = 16
            } else if (size == 0L) {
                size = (end - pos).toLong()
            }
            if (size < headerSize) return
            val boxEnd = minOf(end.toLong(), pos + size).toInt()
            val body = ByteBuffer.wrap(data, pos + headerSize, boxEnd - pos - headerSize)
            when (type) {
                "moov", "trak" -> walk(pos + headerSize, boxEnd)
                "mvhd" -> {
                    val version = body.get().toInt()
                    body.position(body.position() + 3 + if (version == 1) 16 else 8)
                    val timescale = body.int
                    val duration = if (version == 1) body.long else body.int.toLong() and 0xffffffffL
                    if (timescale > 0) durationMs = duration * 1000 / timescale
                }
                "tkhd" -> {
                    // The last eight bytes are width and height, 16.16 fixed point.
                    val frame = ByteBuffer.wrap(data, boxEnd - 8, 8)
                    val w = frame.int ushr 16
                    val h = frame.int ushr 16
                    if (w > 0 && h > 0) {
                        width = w
                        height = h
                    }
                }
            }
            pos = boxEnd
        }
    }
    walk(0, data.size)
    return Mp4Header(durationMs, width, height)
}
