/*
 * Computes perceptual image hashes through native library C and memoizes each file's hash in
 * PrefsStore by path. It also passes batches of hashes with a distance threshold to the native
 * hamming routine. getCachedPhash is the cached entry point, and computePhash does the decoding
 * and hashing.
 */
package com.ralralia.cleanzzzz.lite.cache;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.util.C;

public class ImageHasher {
    private static ImageHasher instance = null;
    private C hasher;

    private ImageHasher() {
        hasher = new C();
    }

    public static ImageHasher getInstance() {
        if (instance == null) {
            instance = new ImageHasher();
        }
        return instance;
    }

    public int hammingDistance(long[] phashes, int[] hamDists, int hamDistThres) {
        int size = hasher.hamming(phashes, hamDists, hamDistThres);
        return size;
    }

    public long getCachedPhash(ContentResolver cr, int imageId, String path) {
        // A stored value of 0 is treated as missing, so a file whose hash comes out 0, for example
        // one that cannot be decoded, is recomputed and saved again on every call.
        long code = PrefsStore.getHashCode(path);
        if (code == 0) {
            code = this.computePhash(cr, imageId, path);
            PrefsStore.setHashCode(path, code);
        }
        return code;
    }

    // Image id 0 means the file is decoded directly instead of using its thumbnail.
    public long computePhash(ContentResolver cr, int imageId, String path) {
        long code = 0;
        Bitmap bitmap = null;

        if (imageId == 0) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            // Uses the small MediaStore thumbnail for the image id.
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Pixels are read row by row with stride w, so the array holds w × h ARGB ints; a
            // failed decode leaves the hash at 0.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            code = hasher.phashcodeex(pixels, w, h);
        }

        return code;
    }

}
