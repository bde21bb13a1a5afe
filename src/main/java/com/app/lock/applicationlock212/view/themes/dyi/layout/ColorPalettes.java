/*
 * Supplies fixed palettes of ten fully opaque colors, each returned as a new int array built on
 * every call. It also offers a random choice among the five palettes. getRandomPalette draws a
 * number from 1 to 5, and getPalette maps that number to a palette in declaration order.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.graphics.Color;

import java.util.Random;

public class ColorPalettes {
    public static int[] getOrangePalette() {
        // A fresh array is built per call, so a caller can change it without affecting later
        // calls.
        int[] palette = new int[10];
        palette[0] = Color.argb(255, 205, 219, 138);
        palette[1] = Color.argb(255, 228, 159, 26);
        palette[2] = Color.argb(255, 223, 115, 10);
        palette[3] = Color.argb(255, 13, 108, 168);
        palette[4] = Color.argb(255, 54, 176, 194);
        palette[5] = Color.argb(255, 73, 132, 80);
        palette[6] = Color.argb(255, 20, 157, 228);
        palette[7] = Color.argb(255, 60, 157, 124);
        palette[8] = Color.argb(255, 177, 153, 56);
        palette[9] = Color.argb(255, 28, 115, 118);
        return palette;
    }

    public static int[] getDarkPalette() {
        // Ten opaque colors; entries 1 and 9 are both deep green-teal, with values close to each
        // other.
        int[] palette = new int[10];
        palette[0] = Color.argb(255, 31, 132, 82);
        palette[1] = Color.argb(255, 0, 101, 89);
        palette[2] = Color.argb(255, 238, 173, 9);
        palette[3] = Color.argb(255, 179, 48, 92);
        palette[4] = Color.argb(255, 182, 43, 42);
        palette[5] = Color.argb(255, 202, 87, 34);
        palette[6] = Color.argb(255, 77, 33, 137);
        palette[7] = Color.argb(255, 87, 57, 143);
        palette[8] = Color.argb(255, 169, 68, 137);
        palette[9] = Color.argb(255, 8, 100, 88);
        return palette;
    }

    public static int[] getPastelPalette() {
        // Opaque colors with mid-range channels; entry 5 is the lightest, at 218, 218, 230.
        int[] palette = new int[10];
        palette[0] = Color.argb(255, 231, 192, 102);
        palette[1] = Color.argb(255, 87, 130, 140);
        palette[2] = Color.argb(255, 144, 178, 61);
        palette[3] = Color.argb(255, 170, 105, 87);
        palette[4] = Color.argb(255, 105, 179, 161);
        palette[5] = Color.argb(255, 218, 218, 230);
        palette[6] = Color.argb(255, 133, 197, 215);
        palette[7] = Color.argb(255, 130, 154, 154);
        palette[8] = Color.argb(255, 255, 136, 114);
        palette[9] = Color.argb(255, 116, 132, 72);
        return palette;
    }

    /**
     * Holds the same ten colors, in the same order, as getOrangePalette.
     */
    public static int[] getWarmPalette() {
        int[] palette = new int[10];
        palette[0] = Color.argb(255, 205, 219, 138);
        palette[1] = Color.argb(255, 228, 159, 26);
        palette[2] = Color.argb(255, 223, 115, 10);
        palette[3] = Color.argb(255, 13, 108, 168);
        palette[4] = Color.argb(255, 54, 176, 194);
        palette[5] = Color.argb(255, 73, 132, 80);
        palette[6] = Color.argb(255, 20, 157, 228);
        palette[7] = Color.argb(255, 60, 157, 124);
        palette[8] = Color.argb(255, 177, 153, 56);
        palette[9] = Color.argb(255, 28, 115, 118);
        return palette;
    }

    /**
     * In every entry red is at most 45 while green and blue are at least 194.
     */
    public static int[] getCyanPalette() {
        int[] palette = new int[10];
        palette[0] = Color.argb(255, 0, 243, 194);
        palette[1] = Color.argb(255, 0, 252, 255);
        palette[2] = Color.argb(255, 3, 218, 250);
        palette[3] = Color.argb(255, 28, 250, 205);
        palette[4] = Color.argb(255, 31, 219, 253);
        palette[5] = Color.argb(255, 0, 238, 213);
        palette[6] = Color.argb(255, 16, 234, 254);
        palette[7] = Color.argb(255, 45, 223, 234);
        palette[8] = Color.argb(255, 19, 197, 255);
        palette[9] = Color.argb(255, 15, 225, 213);
        return palette;
    }

    /**
     * nextInt(5) + 1 yields a value from 1 to 5 inclusive. A new Random is made per call.
     */
    public static int[] getRandomPalette() {
        // The draw is uniform, so each of the five palettes has an equal chance.
        return getPalette(new Random().nextInt(5) + 1);
    }

    private static int[] getPalette(int number) {
        // 1 is orange, 2 dark, 3 pastel, 4 warm and 5 cyan. Any other number yields a nine-element
        // array of zeros, which read as colors are transparent black.
        switch (number) {
            case 1:
                return getOrangePalette();
            case 2:
                return getDarkPalette();
            case 3:
                return getPastelPalette();
            case 4:
                return getWarmPalette();
            case 5:
                return getCyanPalette();
            default:
                return new int[9];
        }
    }
}
