/*
 * Holds no data other than kind, so one instance per kind can be reused. The single argument is
 * cast to the type its kind expects and passed on: a VideoAlbum for kind 0, a VideoItem for kind
 * 1, and an i0.d_2 draw scope for any other kind.
 */
package com.fentalix.app.ui.components;

import com.fentalix.app.data.VideoAlbum;
import com.fentalix.app.data.VideoItem;

import e3.c_2;

/**
 * Tek argümanlı üç lambda:
 *  kind=0 VideoAlbum için anahtar
 *  kind=1 VideoItem için kimlik
 *  diğer  kalp çizimi
 */
public final class AlbumMapAction implements c_2 {
    public final int kind;

    public AlbumMapAction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0:
                return InstagramSheetsKt$AlbumPickerSheet$1.bucketKey((VideoAlbum) o);
            case 1:
                return InstagramSheetsKt$VideoGridSheet$1.videoIdOf((VideoItem) o);
            default:
                return InstagramIconsKt.drawInstagramHeart((i0.d_2) o);
        }
    }
}
