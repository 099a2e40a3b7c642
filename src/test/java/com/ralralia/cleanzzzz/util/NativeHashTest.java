/*
 * Renders two synthetic 160x120 ARGB patterns and hashes them with lib.phashcodeex. It then checks
 * that ImageHasher.hammingDistance, with threshold 10, puts the plain and the brightened copy of
 * one pattern together. The other pattern and a zero hash are left ungrouped.
 */
package com.ralralia.cleanzzzz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralralia.cleanzzzz.lite.cache.ImageHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native perceptual hash of photos' pixels and their grouping by Hamming distance. */
@RunWith(RobolectricTestRunner.class)
public class NativeHashTest {

    /** ARGB pixels of a 160x120 photo: one of two wave patterns, brightened by shade. */
    private static int[] photo(int shade, boolean vertical) {
        int[] pixels = new int[160 * 120];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 160, y = i / 160;
            double t = vertical ? Math.sin(x / 7.0) * Math.cos(y / 11.0)
                    : Math.sin((x + y) / 13.0) + Math.cos(x * y / 900.0);
            // shade adds to every value before clamping at 255: at t=0 the value is 110 for the
            // plain photo and 116 for the retouched one. Green is then v/2 and blue is 255-v.
            int v = Math.min(255, (int) (110 + 60 * t) + shade);
            pixels[i] = 0xff000000 | v << 16 | (v / 2) << 8 | (255 - v);
        }
        return pixels;
    }

    @Test
    public void nearIdenticalPhotosGroupTogetherAndADifferentOneStaysOut() {
        C lib = new C();
        long first = lib.phashcodeex(photo(0, false), 160, 120);
        long retouched = lib.phashcodeex(photo(6, false), 160, 120);
        long other = lib.phashcodeex(photo(0, true), 160, 120);
        assertNotEquals(0, first);
        assertNotEquals(first, other);

        int[] groups = new int[4];
        // The result is the highest group number, 1 here. Entries 0 and 2 share group 1, while the
        // other pattern and the zero entry keep 0.
        int max = ImageHasher.getInstance().hammingDistance(new long[] {first, other, retouched, 0}, groups, 10);
        assertEquals(1, max);
        assertArrayEquals(new int[] {1, 0, 1, 0}, groups);
    }
}
