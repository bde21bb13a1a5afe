package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.graphics.Color;

import java.util.Random;

/**
 * Fixed ten-colour opaque palettes. Every entry uses alpha 255.
 */
public class ColorPalettes {
    /**
     * Holds the same ten colours, in the same order, as getWarmPalette.
     */
    public static int[] getOrangePalette() {
        int[] iArr = new int[10];
        iArr[0] = Color.argb(255, 205, 219, 138);
        iArr[1] = Color.argb(255, 228, 159, 26);
        iArr[2] = Color.argb(255, 223, 115, 10);
        iArr[3] = Color.argb(255, 13, 108, 168);
        iArr[4] = Color.argb(255, 54, 176, 194);
        iArr[5] = Color.argb(255, 73, 132, 80);
        iArr[6] = Color.argb(255, 20, 157, 228);
        iArr[7] = Color.argb(255, 60, 157, 124);
        iArr[8] = Color.argb(255, 177, 153, 56);
        iArr[9] = Color.argb(255, 28, 115, 118);
        return iArr;
    }

    public static int[] getDarkPalette() {
        int[] iArr = new int[10];
        iArr[0] = Color.argb(255, 31, 132, 82);
        iArr[1] = Color.argb(255, 0, 101, 89);
        iArr[2] = Color.argb(255, 238, 173, 9);
        iArr[3] = Color.argb(255, 179, 48, 92);
        iArr[4] = Color.argb(255, 182, 43, 42);
        iArr[5] = Color.argb(255, 202, 87, 34);
        iArr[6] = Color.argb(255, 77, 33, 137);
        iArr[7] = Color.argb(255, 87, 57, 143);
        iArr[8] = Color.argb(255, 169, 68, 137);
        iArr[9] = Color.argb(255, 8, 100, 88);
        return iArr;
    }

    public static int[] getPastelPalette() {
        int[] iArr = new int[10];
        iArr[0] = Color.argb(255, 231, 192, 102);
        iArr[1] = Color.argb(255, 87, 130, 140);
        iArr[2] = Color.argb(255, 144, 178, 61);
        iArr[3] = Color.argb(255, 170, 105, 87);
        iArr[4] = Color.argb(255, 105, 179, 161);
        iArr[5] = Color.argb(255, 218, 218, 230);
        iArr[6] = Color.argb(255, 133, 197, 215);
        iArr[7] = Color.argb(255, 130, 154, 154);
        iArr[8] = Color.argb(255, 255, 136, 114);
        iArr[9] = Color.argb(255, 116, 132, 72);
        return iArr;
    }

    public static int[] getWarmPalette() {
        int[] iArr = new int[10];
        iArr[0] = Color.argb(255, 205, 219, 138);
        iArr[1] = Color.argb(255, 228, 159, 26);
        iArr[2] = Color.argb(255, 223, 115, 10);
        iArr[3] = Color.argb(255, 13, 108, 168);
        iArr[4] = Color.argb(255, 54, 176, 194);
        iArr[5] = Color.argb(255, 73, 132, 80);
        iArr[6] = Color.argb(255, 20, 157, 228);
        iArr[7] = Color.argb(255, 60, 157, 124);
        iArr[8] = Color.argb(255, 177, 153, 56);
        iArr[9] = Color.argb(255, 28, 115, 118);
        return iArr;
    }

    public static int[] getCyanPalette() {
        int[] iArr = new int[10];
        iArr[0] = Color.argb(255, 0, 243, 194);
        iArr[1] = Color.argb(255, 0, 252, 255);
        iArr[2] = Color.argb(255, 3, 218, 250);
        iArr[3] = Color.argb(255, 28, 250, 205);
        iArr[4] = Color.argb(255, 31, 219, 253);
        iArr[5] = Color.argb(255, 0, 238, 213);
        iArr[6] = Color.argb(255, 16, 234, 254);
        iArr[7] = Color.argb(255, 45, 223, 234);
        iArr[8] = Color.argb(255, 19, 197, 255);
        iArr[9] = Color.argb(255, 15, 225, 213);
        return iArr;
    }

    /**
     * nextInt(5) + 1 yields a value from 1 to 5 inclusive. A new Random is made per call.
     */
    public static int[] getRandomPalette() {
        return getPalette(new Random().nextInt(5) + 1);
    }

    /**
     * Cases 1 to 5 map to the named palettes in declaration order.
     */
    private static int[] getPalette(int number) {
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
