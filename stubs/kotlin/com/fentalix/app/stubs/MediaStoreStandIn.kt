/*
 * Stand-in for the device's MediaStore on the Robolectric host (not the real media provider): a
 * ContentProvider for the authority "media", backed by one in-memory SQLite table with the
 * MediaStore.Video columns that GalleryRepository reads. query applies the caller's projection,
 * selection (its arguments bound as parameters) and sort order; insert adds a row the way the media
 * scanner does, deriving the name and bucket from the file path; openFile serves the clip itself,
 * which is what the player reads. Tests and the start register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY).
 */
package com.fentalix.app.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Video.Media
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

open class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE video (${Media._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Media.DATA} TEXT, " +
                "${Media.DISPLAY_NAME} TEXT, ${Media.BUCKET_ID} INTEGER, ${Media.BUCKET_DISPLAY_NAME} TEXT, " +
                "${Media.DURATION} INTEGER, ${Media.DATE_ADDED} INTEGER, ${Media.DATE_TAKEN} INTEGER, " +
                "${Media.SIZE} INTEGER, ${Media.WIDTH} INTEGER, ${Media.HEIGHT} INTEGER, ${Media.MIME_TYPE} TEXT, " +
                "${Media.ORIENTATION} INTEGER, ${Media.IS_PENDING} INTEGER NOT NULL DEFAULT 0)"
        )
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder)

    /** Like the scanner: name, bucket id (the folder path's hash) and bucket name come from the path. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        row.getAsString(Media.DATA)?.let { File(it) }?.let { file ->
            if (!row.containsKey(Media.DISPLAY_NAME)) row.put(Media.DISPLAY_NAME, file.name)
            val folder = file.absoluteFile.parentFile
            if (folder != null && !row.containsKey(Media.BUCKET_ID)) {
                row.put(Media.BUCKET_ID, folder.path.lowercase(Locale.ROOT).hashCode())
                row.put(Media.BUCKET_DISPLAY_NAME, folder.name)
            }
        }
        if (!row.containsKey(Media.DATE_ADDED)) row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        val id = db.insertOrThrow("video", null, row)
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = db.rawQuery("SELECT ${Media.DATA} FROM video WHERE ${Media._ID} = ?", arrayOf(uri.lastPathSegment))
            .use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException("No clip for $uri")
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
