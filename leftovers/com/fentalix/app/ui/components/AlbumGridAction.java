/*
 * Captures album lists, two state holders, a count, a callback and an int, then passes them to
 * buildAlbumList with the u.q_2 scope it is invoked with. The constructor's argument order matches
 * buildAlbumList, with the scope appended last.
 */
package com.fentalix.app.ui.components;

import N.f0_2;

import e3.c_2;

import java.util.List;

import u.q_2;

/**
 * AlbumPickerSheet içinde albüm listesini kuran, u.q_2 kapsamını alan lambda.
 */
public final class AlbumGridAction implements c_2 {
    public final List _albums;
    public final List _bucket;
    public final f0_2 _onDelete;
    public final int _count;
    public final f0_2 _onShare;
    public final c_2 _shareUri;
    public final int _changed;

    public AlbumGridAction(final List albums, final List bucket, final f0_2 onDelete, final int count, final f0_2 onShare, final c_2 shareUri, final int changed) {
        this._albums = albums;
        this._bucket = bucket;
        this._onDelete = onDelete;
        this._count = count;
        this._onShare = onShare;
        this._shareUri = shareUri;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o) {
        // Any argument other than a u.q_2 throws ClassCastException before the list is built.
        final q_2 scope = (q_2) o;
        final f0_2 onShare = this._onShare;
        final c_2 shareUri = this._shareUri;
        return InstagramSheetsKt$AlbumPickerSheet$1.buildAlbumList(this._albums, this._bucket, this._onDelete, this._count, onShare, shareUri, this._changed, scope);
    }
}
