/*
 * Builds new theme descriptions and matching number-key layouts for a keypad placed in a 360 by
 * 640 design space, one set of objects per request. getTheme and getKeyLayout turn an index into a
 * call to one of four createTheme or createKeyLayout builders. Each theme builder fills a new
 * ThemeLibrary with ten ImageLoader entries, and each layout builder fills a new PasswordLayout
 * with ten NumberInfo keys added in the order 1..9 then 0. Rectangles come from makeRect (top-left
 * corner plus size) or makeCenteredRect (center plus size). For indices 1, 2 and 4, layout key k
 * sits at theme entry k's center moved up 160 units, and the builders read no instance state.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.graphics.Color;
import android.graphics.RectF;

import com.app.lock.applicationlock212.view.themes.dyi.layout.ImageLoader;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ImageSource;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题数据管理类
 *
 */

public class ThemeRepository {

    /**
     * The shared instance, created lazily by getInstance; it stays null until the first call.
     */
    private static ThemeRepository instance;
    private ArrayList<NumberItem> items = null;

    /**
     * Returns the shared instance, creating it on first use. The outer null check skips the lock
     * once the instance exists. The inner check runs while holding the class lock, so a thread
     * that waited on the lock does not replace an instance another thread has just made.
     */
    public static ThemeRepository getInstance() {

        if(instance == null){
            synchronized (ThemeRepository.class){
                if (instance == null) {
                    instance = new ThemeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so code can also make its own instances beside the shared one;
     * the builders keep no per-instance data, so every instance returns the same kind of result.
     */
    public ThemeRepository() {
         items = new ArrayList<>();
    }

    /**
     * Picks a theme builder by index and returns a newly built ThemeLibrary on every call, so
     * changes a caller makes to the result never reach another caller. Indices 1 to 4 map to
     * themes 1 to 4 one to one.
     */
    public ThemeLibrary getTheme(int themeIndex) {
        if (themeIndex == 1) {
            return createTheme1();
        } else if (themeIndex == 2) {
            return createTheme2();
        } else if (themeIndex == 3) {
            return createTheme3();
        } else if (themeIndex == 4) {
            return createTheme4();
        }else {
            // Any other index, including 0, negatives and values above 4, falls back to theme 3,
            // so an out-of-range index never fails and never yields null.
            return createTheme3();
        }
    }



    /**
     * Picks a key-layout builder by index and returns a new PasswordLayout on every call. Indices
     * 1 to 4 map to layouts 1 to 4; for 1, 2 and 4 the key positions line up with the theme of the
     * same index, shifted up 160 units.
     */
    public PasswordLayout getKeyLayout(int layoutIndex) {
        if (layoutIndex == 1) {
            return createKeyLayout1();
        } else if (layoutIndex == 2) {
            return createKeyLayout2();
        } else if (layoutIndex == 3) {
            return createKeyLayout3();
        } else if (layoutIndex == 4) {
            return createKeyLayout4();
        }  else {
            // This fallback is layout 1, while the fallback in getTheme is theme 3, so an index
            // such as 7 pairs theme 3 with key layout 1.
            return createKeyLayout1();
        }
    }


    /**
     * Lays ten equal 70-unit squares out by top-left corner with makeRect rather than by center:
     * three rows of three followed by one entry under the middle column. No entry gets a digit, so
     * list order is the only thing that tells the entries apart.
     */
    public ThemeLibrary createTheme3(){
        ThemeLibrary theme = new ThemeLibrary();
        // themeNumber repeats the index getTheme used to pick this builder; version is set to the
        // same value in all four themes here.
        theme.themeNumber = 3;
        theme.version = -16777216;
        // count is 10, which equals the number of entries added below.
        theme.count = 10;
        // All coordinates below are in this 360 by 640 design space. The farthest right edge here
        // is 240 + 70 = 310 and the lowest bottom is 475 + 70 = 545, so every entry fits inside
        // it.
        theme.designWidth = 360;
        theme.designHeight = 640;

        // Entries go in row by row, left to right, so list index 0 is the top-left cell and index
        // 9 is the lone cell in the fourth row.
        List<ImageLoader> entries = new ArrayList<ImageLoader>();
        ImageLoader i0;
        i0 = new ImageLoader();
        // ASSET marks both paths as files under dyi/ in the app's assets; each entry in this theme
        // shares the same mask and border pair.
        i0.source = ImageSource.ASSET;
        i0.maskPath = "dyi/image1.png";
        i0.borderPath = "dyi/boder1.png";
        // margin and clip are both the full 70 by 70 square at the origin, so they describe the
        // whole image in its own coordinates, while bounds alone decides where it goes on screen.
        i0.margin = makeRect(0,0,70,70);
        // makeRect(50,220,70,70) gives left 50, top 220, right 120, bottom 290. Column lefts step
        // by 95 (50, 145, 240), leaving a 25-unit gap between 70-unit cells.
        i0.bounds = makeRect(50,220,70,70);
        i0.clip = makeRect(0,0,70,70);
        // quality is 0 for each entry in all four themes.
        i0.quality = 0;
        entries.add(i0);
        ImageLoader i1;
        i1 = new ImageLoader();
        i1.source = ImageSource.ASSET;
        i1.maskPath = "dyi/image1.png";
        i1.borderPath = "dyi/boder1.png";
        i1.margin = makeRect(0,0,70,70);
        i1.bounds = makeRect(145,220,70,70);
        i1.clip = makeRect(0,0,70,70);
        i1.quality = 0;
        entries.add(i1);
        ImageLoader i2;
        i2 = new ImageLoader();
        i2.source = ImageSource.ASSET;
        i2.maskPath = "dyi/image1.png";
        i2.borderPath = "dyi/boder1.png";
        i2.margin = makeRect(0,0,70,70);
        i2.bounds = makeRect(240,220,70,70);
        i2.clip = makeRect(0,0,70,70);
        i2.quality = 0;
        entries.add(i2);
        ImageLoader i3;
        i3 = new ImageLoader();
        i3.source = ImageSource.ASSET;
        i3.maskPath = "dyi/image1.png";
        i3.borderPath = "dyi/boder1.png";
        i3.margin = makeRect(0,0,70,70);
        // The second row starts at top 305, 85 below the first, leaving a 15-unit gap between
        // rows.
        i3.bounds = makeRect(50,305,70,70);
        i3.clip = makeRect(0,0,70,70);
        i3.quality = 0;
        entries.add(i3);
        ImageLoader i4;
        i4 = new ImageLoader();
        i4.source = ImageSource.ASSET;
        i4.maskPath = "dyi/image1.png";
        i4.borderPath = "dyi/boder1.png";
        i4.margin = makeRect(0,0,70,70);
        i4.bounds = makeRect(145,305,70,70);
        i4.clip = makeRect(0,0,70,70);
        i4.quality = 0;
        entries.add(i4);
        ImageLoader i5;
        i5 = new ImageLoader();
        i5.source = ImageSource.ASSET;
        i5.maskPath = "dyi/image1.png";
        i5.borderPath = "dyi/boder1.png";
        i5.margin = makeRect(0,0,70,70);
        i5.bounds = makeRect(240,305,70,70);
        i5.clip = makeRect(0,0,70,70);
        i5.quality = 0;
        entries.add(i5);
        ImageLoader i6;
        i6 = new ImageLoader();
        i6.source = ImageSource.ASSET;
        i6.maskPath = "dyi/image1.png";
        i6.borderPath = "dyi/boder1.png";
        i6.margin = makeRect(0,0,70,70);
        // The third row starts at top 390, again 85 further down.
        i6.bounds = makeRect(50,390,70,70);
        i6.clip = makeRect(0,0,70,70);
        i6.quality = 0;
        entries.add(i6);
        ImageLoader i7;
        i7 = new ImageLoader();
        i7.source = ImageSource.ASSET;
        i7.maskPath = "dyi/image1.png";
        i7.borderPath = "dyi/boder1.png";
        i7.margin = makeRect(0,0,70,70);
        i7.bounds = makeRect(145,390,70,70);
        i7.clip = makeRect(0,0,70,70);
        i7.quality = 0;
        entries.add(i7);
        ImageLoader i8;
        i8 = new ImageLoader();
        i8.source = ImageSource.ASSET;
        i8.maskPath = "dyi/image1.png";
        i8.borderPath = "dyi/boder1.png";
        i8.margin = makeRect(0,0,70,70);
        i8.bounds = makeRect(240,390,70,70);
        i8.clip = makeRect(0,0,70,70);
        i8.quality = 0;
        entries.add(i8);
        ImageLoader i9;
        i9 = new ImageLoader();
        i9.source = ImageSource.ASSET;
        i9.maskPath = "dyi/image1.png";
        i9.borderPath = "dyi/boder1.png";
        i9.margin = makeRect(0,0,70,70);
        // The tenth entry sits alone in the middle column (left 145) of a fourth row at top 475,
        // which puts it under the centre cell.
        i9.bounds = makeRect(145,475,70,70);
        i9.clip = makeRect(0,0,70,70);
        i9.quality = 0;
        entries.add(i9);
        // The list is attached only after all ten entries are added, so the returned theme never
        // holds a partial list.
        theme.entries = entries;
        return theme;
    }




    /**
     * Places ten 72-unit entries by center with makeCenteredRect: nine around a closed loop,
     * starting upper right and running clockwise through the bottom to upper left, plus one inside
     * the loop. Entries carry no digit.
     */
    public ThemeLibrary createTheme2() {

        ThemeLibrary theme = new ThemeLibrary();
        theme.themeNumber = 2;
        theme.version = -16777216;
        theme.count = 10;
        theme.designWidth = 360;
        theme.designHeight = 640;

        List<ImageLoader> entries = new ArrayList<ImageLoader>();
        ImageLoader i0;
        i0 = new ImageLoader();
        i0.source = ImageSource.ASSET;
        i0.maskPath = "dyi/image8.png";
        i0.borderPath = "dyi/boder8.png";
        i0.margin = makeRect(0,0,72,72);
        // Center (253,274) with size 72 gives left 217, top 238, right 289, bottom 310.
        i0.bounds = makeCenteredRect(253,274,72,72);
        i0.clip = makeRect(0,0,72,72);
        i0.quality = 0;
        entries.add(i0);
        ImageLoader i1;
        i1 = new ImageLoader();
        i1.source = ImageSource.ASSET;
        i1.maskPath = "dyi/image8.png";
        i1.borderPath = "dyi/boder8.png";
        i1.margin = makeRect(0,0,72,72);
        i1.bounds = makeCenteredRect(306,335,72,72);
        i1.clip = makeRect(0,0,72,72);
        i1.quality = 0;
        entries.add(i1);
        ImageLoader i2;
        i2 = new ImageLoader();
        i2.source = ImageSource.ASSET;
        i2.maskPath = "dyi/image8.png";
        i2.borderPath = "dyi/boder8.png";
        i2.margin = makeRect(0,0,72,72);
        i2.bounds = makeCenteredRect(296,411,72,72);
        i2.clip = makeRect(0,0,72,72);
        i2.quality = 0;
        entries.add(i2);
        ImageLoader i3;
        i3 = new ImageLoader();
        i3.source = ImageSource.ASSET;
        i3.maskPath = "dyi/image8.png";
        i3.borderPath = "dyi/boder8.png";
        i3.margin = makeRect(0,0,72,72);
        i3.bounds = makeCenteredRect(245,475,72,72);
        i3.clip = makeRect(0,0,72,72);
        i3.quality = 0;
        entries.add(i3);
        ImageLoader i4;
        i4 = new ImageLoader();
        i4.source = ImageSource.ASSET;
        i4.maskPath = "dyi/image8.png";
        i4.borderPath = "dyi/boder8.png";
        i4.margin = makeRect(0,0,72,72);
        // The lowest entry, centered at (180,525), spans y 489 to 561, still inside the 640-unit
        // design height.
        i4.bounds = makeCenteredRect(180,525,72,72);
        i4.clip = makeRect(0,0,72,72);
        i4.quality = 0;
        entries.add(i4);
        ImageLoader i5;
        i5 = new ImageLoader();
        i5.source = ImageSource.ASSET;
        i5.maskPath = "dyi/image8.png";
        i5.borderPath = "dyi/boder8.png";
        i5.margin = makeRect(0,0,72,72);
        i5.bounds = makeCenteredRect(116,475,72,72);
        i5.clip = makeRect(0,0,72,72);
        i5.quality = 0;
        entries.add(i5);
        ImageLoader i6;
        i6 = new ImageLoader();
        i6.source = ImageSource.ASSET;
        i6.maskPath = "dyi/image8.png";
        i6.borderPath = "dyi/boder8.png";
        i6.margin = makeRect(0,0,72,72);
        i6.bounds = makeCenteredRect(64,411,72,72);
        i6.clip = makeRect(0,0,72,72);
        i6.quality = 0;
        entries.add(i6);
        ImageLoader i7;
        i7 = new ImageLoader();
        i7.source = ImageSource.ASSET;
        i7.maskPath = "dyi/image8.png";
        i7.borderPath = "dyi/boder8.png";
        i7.margin = makeRect(0,0,72,72);
        i7.bounds = makeCenteredRect(55,335,72,72);
        i7.clip = makeRect(0,0,72,72);
        i7.quality = 0;
        entries.add(i7);
        ImageLoader i8;
        i8 = new ImageLoader();
        i8.source = ImageSource.ASSET;
        i8.maskPath = "dyi/image8.png";
        i8.borderPath = "dyi/boder8.png";
        i8.margin = makeRect(0,0,72,72);
        i8.bounds = makeCenteredRect(106,274,72,72);
        i8.clip = makeRect(0,0,72,72);
        i8.quality = 0;
        entries.add(i8);
        ImageLoader i9;
        i9 = new ImageLoader();
        i9.source = ImageSource.ASSET;
        i9.maskPath = "dyi/image8.png";
        i9.borderPath = "dyi/boder8.png";
        i9.margin = makeRect(0,0,72,72);
        // The last entry, at (180,305), sits inside the loop; createKeyLayout2 puts its tenth key
        // (digit 0) at this center minus 160, that is (180,145).
        i9.bounds = makeCenteredRect(180,305,72,72);
        i9.clip = makeRect(0,0,72,72);
        i9.quality = 0;
        entries.add(i9);
        theme.entries = entries;
        return theme;
    }


    /**
     * Places ten 75-unit entries by center: nine around a loop in clockwise order from the top,
     * plus one in the middle. Entries carry no digit.
     */
    public ThemeLibrary createTheme4() {
        ThemeLibrary theme = new ThemeLibrary();
        theme.themeNumber = 4;
        theme.version = -16777216;
        theme.count = 10;
        theme.designWidth = 360;
        theme.designHeight = 640;

        List<ImageLoader> entries = new ArrayList<ImageLoader>();
        ImageLoader i0;
        i0 = new ImageLoader();
        i0.source = ImageSource.ASSET;
        i0.maskPath = "dyi/image2.png";
        i0.borderPath = "dyi/boder2.png";
        i0.margin = makeRect(0,0,75,75);
        // Parameters are float, so half of 75 is 37.5 without rounding: center (182,243) gives
        // left 144.5, top 205.5, right 219.5, bottom 280.5.
        i0.bounds = makeCenteredRect(182,243,75,75);
        i0.clip = makeRect(0,0,75,75);
        i0.quality = 0;
        entries.add(i0);
        ImageLoader i1;
        i1 = new ImageLoader();
        i1.source = ImageSource.ASSET;
        i1.maskPath = "dyi/image2.png";
        i1.borderPath = "dyi/boder2.png";
        i1.margin = makeRect(0,0,75,75);
        i1.bounds = makeCenteredRect(259,271,75,75);
        i1.clip = makeRect(0,0,75,75);
        i1.quality = 0;
        entries.add(i1);
        ImageLoader i2;
        i2 = new ImageLoader();
        i2.source = ImageSource.ASSET;
        i2.maskPath = "dyi/image2.png";
        i2.borderPath = "dyi/boder2.png";
        i2.margin = makeRect(0,0,75,75);
        i2.bounds = makeCenteredRect(300,345,75,75);
        i2.clip = makeRect(0,0,75,75);
        i2.quality = 0;
        entries.add(i2);
        ImageLoader i3;
        i3 = new ImageLoader();
        i3.source = ImageSource.ASSET;
        i3.maskPath = "dyi/image2.png";
        i3.borderPath = "dyi/boder2.png";
        i3.margin = makeRect(0,0,75,75);
        i3.bounds = makeCenteredRect(286,423,75,75);
        i3.clip = makeRect(0,0,75,75);
        i3.quality = 0;
        entries.add(i3);
        ImageLoader i4;
        i4 = new ImageLoader();
        i4.source = ImageSource.ASSET;
        i4.maskPath = "dyi/image2.png";
        i4.borderPath = "dyi/boder2.png";
        i4.margin = makeRect(0,0,75,75);
        // The two bottom entries at x 223 and 141 are 82 apart, more than the 75-unit width, so
        // they do not overlap.
        i4.bounds = makeCenteredRect(223,478,75,75);
        i4.clip = makeRect(0,0,75,75);
        i4.quality = 0;
        entries.add(i4);
        ImageLoader i5;
        i5 = new ImageLoader();
        i5.source = ImageSource.ASSET;
        i5.maskPath = "dyi/image2.png";
        i5.borderPath = "dyi/boder2.png";
        i5.margin = makeRect(0,0,75,75);
        i5.bounds = makeCenteredRect(141,478,75,75);
        i5.clip = makeRect(0,0,75,75);
        i5.quality = 0;
        entries.add(i5);
        ImageLoader i6;
        i6 = new ImageLoader();
        i6.source = ImageSource.ASSET;
        i6.maskPath = "dyi/image2.png";
        i6.borderPath = "dyi/boder2.png";
        i6.margin = makeRect(0,0,75,75);
        i6.bounds = makeCenteredRect(78,423,75,75);
        i6.clip = makeRect(0,0,75,75);
        i6.quality = 0;
        entries.add(i6);
        ImageLoader i7;
        i7 = new ImageLoader();
        i7.source = ImageSource.ASSET;
        i7.maskPath = "dyi/image2.png";
        i7.borderPath = "dyi/boder2.png";
        i7.margin = makeRect(0,0,75,75);
        i7.bounds = makeCenteredRect(64,345,75,75);
        i7.clip = makeRect(0,0,75,75);
        i7.quality = 0;
        entries.add(i7);
        ImageLoader i8;
        i8 = new ImageLoader();
        i8.source = ImageSource.ASSET;
        i8.maskPath = "dyi/image2.png";
        i8.borderPath = "dyi/boder2.png";
        i8.margin = makeRect(0,0,75,75);
        i8.bounds = makeCenteredRect(105,271,75,75);
        i8.clip = makeRect(0,0,75,75);
        i8.quality = 0;
        entries.add(i8);
        ImageLoader i9;
        i9 = new ImageLoader();
        i9.source = ImageSource.ASSET;
        i9.maskPath = "dyi/image2.png";
        i9.borderPath = "dyi/boder2.png";
        i9.margin = makeRect(0,0,75,75);
        // The tenth entry at (182,359) is the one inside the loop; it shares x 182 with the top
        // entry.
        i9.bounds = makeCenteredRect(182,359,75,75);
        i9.clip = makeRect(0,0,75,75);
        i9.quality = 0;
        entries.add(i9);
        theme.entries = entries;
        return theme;
    }



    /**
     * This is the only theme that sets digit. Entries are appended 1..9 and then 0, so
     * digit matches the list order 1..9,0 and list index 9 holds digit 0. That order is
     * the same order as the numbers in createKeyLayout1.
     */
    public ThemeLibrary createTheme1(){

        // Builds a theme of 70-unit entries by center in rows of two, three and four, plus the
        // digit 0 entry centered above them.
        ThemeLibrary theme = new ThemeLibrary();

        theme.themeNumber = 1;
        theme.version = -16777216;
        theme.count = 10;
        theme.designWidth = 360;
        // Uses the same 360 by 640 design space as the other themes, so the layout built by
        // createKeyLayout1 can reuse these centers minus 160.
        theme.designHeight = 640;

        List<ImageLoader> entries = new ArrayList<ImageLoader>();

        ImageLoader i1 ;
        i1 = new ImageLoader();
        i1.source = ImageSource.ASSET;
        // digit tags the entry with the key it stands for, so code reading this theme need not
        // rely on list position alone.
        i1.digit = 1;

        i1.maskPath = "dyi/image10.png";
        i1.borderPath = "dyi/boder10.png";
        i1.margin = makeRect(0,0,70,70);
        // Center (140,352) gives left 105, top 317, right 175, bottom 387. Keys 1 and 2 form the
        // top row at y 352, 80 apart, so neighbors have a 10-unit gap.
        i1.bounds = makeCenteredRect(140,352,70,70);
        i1.clip = makeRect(0,0,70,70);
        i1.quality = 0;

        entries.add(i1);


        ImageLoader i2 ;
        i2 = new ImageLoader();
        i2.digit = 2;
        i2.source = ImageSource.ASSET;
        i2.maskPath = "dyi/image10.png";
        i2.borderPath = "dyi/boder10.png";
        i2.margin = makeRect(0,0,70,70);
        i2.bounds = makeCenteredRect(220,352,70,70);
        i2.clip = makeRect(0,0,70,70);
        i2.quality = 0;

        entries.add(i2);


        ImageLoader i3 ;
        i3 = new ImageLoader();
        i3.digit = 3;
        i3.source = ImageSource.ASSET;
        i3.maskPath = "dyi/image10.png";
        i3.borderPath = "dyi/boder10.png";
        i3.margin = makeRect(0,0,70,70);
        // Keys 3, 4 and 5 form the second row at y 421, 69 below the first, with x stepping by 80
        // from 100.
        i3.bounds = makeCenteredRect(100,421,70,70);
        i3.clip = makeRect(0,0,70,70);
        i3.quality = 0;

        entries.add(i3);


        ImageLoader i4 ;
        i4 = new ImageLoader();
        i4.digit = 4;
        i4.source = ImageSource.ASSET;
        i4.maskPath = "dyi/image10.png";
        i4.borderPath = "dyi/boder10.png";
        i4.margin = makeRect(0,0,70,70);
        i4.bounds = makeCenteredRect(180,421,70,70);
        i4.clip = makeRect(0,0,70,70);
        i4.quality = 0;

        entries.add(i4);


        ImageLoader i5 ;
        i5 = new ImageLoader();
        i5.digit = 5;
        i5.source = ImageSource.ASSET;
        i5.maskPath = "dyi/image10.png";
        i5.borderPath = "dyi/boder10.png";
        i5.margin = makeRect(0,0,70,70);
        i5.bounds = makeCenteredRect(260,421,70,70);
        i5.clip = makeRect(0,0,70,70);
        i5.quality = 0;

        entries.add(i5);


        ImageLoader i6 ;
        i6 = new ImageLoader();
        i6.digit = 6;
        i6.source = ImageSource.ASSET;
        i6.maskPath = "dyi/image10.png";
        i6.borderPath = "dyi/boder10.png";
        i6.margin = makeRect(0,0,70,70);
        // Keys 6 to 9 form the third row at y 490, with x 60, 140, 220 and 300.
        i6.bounds = makeCenteredRect(60,490,70,70);
        i6.clip = makeRect(0,0,70,70);
        i6.quality = 0;

        entries.add(i6);


        ImageLoader i7 ;
        i7 = new ImageLoader();
        i7.digit = 7;
        i7.source = ImageSource.ASSET;
        i7.maskPath = "dyi/image10.png";
        i7.borderPath = "dyi/boder10.png";
        i7.margin = makeRect(0,0,70,70);
        i7.bounds = makeCenteredRect(140,490,70,70);
        i7.clip = makeRect(0,0,70,70);
        i7.quality = 0;

        entries.add(i7);


        ImageLoader i8 ;
        i8 = new ImageLoader();
        i8.digit = 8;
        i8.source = ImageSource.ASSET;
        i8.maskPath = "dyi/image10.png";
        i8.borderPath = "dyi/boder10.png";
        i8.margin = makeRect(0,0,70,70);
        i8.bounds = makeCenteredRect(220,490,70,70);
        i8.clip = makeRect(0,0,70,70);
        i8.quality = 0;

        entries.add(i8);


        ImageLoader i9 ;
        i9 = new ImageLoader();
        i9.digit = 9;
        i9.maskPath = "dyi/image10.png";
        i9.borderPath = "dyi/boder10.png";
        i9.margin = makeRect(0,0,70,70);
        i9.bounds = makeCenteredRect(300,490,70,70);
        i9.clip = makeRect(0,0,70,70);
        i9.quality = 0;

        entries.add(i9);


        ImageLoader i0 ;
        i0 = new ImageLoader();
        i0.digit = 0;
        i0.source = ImageSource.ASSET;
        i0.maskPath = "dyi/image10.png";
        i0.borderPath = "dyi/boder10.png";
        i0.margin = makeRect(0,0,70,70);
        // Digit 0 sits centered at x 180 and y 283, above the row of keys 1 and 2.
        i0.bounds = makeCenteredRect(180,283,70,70);
        i0.clip = makeRect(0,0,70,70);
        i0.quality = 0;

        // Added last, so the 0 entry is list index 9 even though it is drawn highest.
        entries.add(i0);
        theme.entries = entries;

        return theme;
    }


    /**
     * Builds ten keys in the same order and style as the other layouts, plus four indicator
     * entries. This builder assigns no bounds to its keys, and it is the only builder here that
     * adds indicators.
     */
    public PasswordLayout createKeyLayout3() {
        PasswordLayout passwordLayout = new PasswordLayout();

        // id and mode are both -1 in each of the four layouts.
        passwordLayout.id = -1;
        passwordLayout.mode = -1;

        NumberInfo numberInfo1 = new NumberInfo();
        NumberInfo numberInfo2 = new NumberInfo();
        NumberInfo numberInfo3 = new NumberInfo();
        NumberInfo numberInfo4 = new NumberInfo();
        NumberInfo numberInfo5 = new NumberInfo();
        NumberInfo numberInfo6 = new NumberInfo();
        NumberInfo numberInfo7 = new NumberInfo();
        NumberInfo numberInfo8 = new NumberInfo();
        NumberInfo numberInfo9 = new NumberInfo();
        NumberInfo numberInfo0 = new NumberInfo();


        // index is -1 on every key in every layout here; the key's place in numbers is the only
        // position these builders give it.
        numberInfo1.index = -1;
        // selectedImage holds the same file name as normalImage in every layout here.
        numberInfo1.normalImage = "num_" + "1" + ".png";
        numberInfo1.selectedImage = "num_" + "1" + ".png";
        // needDrawNumber is true and the text is white at size 50 for each key in the four
        // layouts.
        numberInfo1.needDrawNumber = true;
        numberInfo1.textColor = Color.WHITE;
        numberInfo1.textSize = 50;
        // Keys are appended 1..9 and then 0, so numbers ends with 0 at index 9.
        passwordLayout.numbers.add(numberInfo1);

        numberInfo2.index = -1;
        numberInfo2.normalImage = "num_" + "2" + ".png";
        numberInfo2.selectedImage = "num_" + "2" + ".png";
        numberInfo2.needDrawNumber = true;
        numberInfo2.textColor = Color.WHITE;
        numberInfo2.textSize = 50;
        passwordLayout.numbers.add(numberInfo2);

        numberInfo3.index = -1;
        numberInfo3.normalImage = "num_" + "3" + ".png";
        numberInfo3.selectedImage = "num_" + "3" + ".png";
        numberInfo3.needDrawNumber = true;
        numberInfo3.textColor = Color.WHITE;
        numberInfo3.textSize = 50;
        passwordLayout.numbers.add(numberInfo3);

        numberInfo4.index = -1;
        numberInfo4.normalImage = "num_" + "4" + ".png";
        numberInfo4.selectedImage = "num_" + "4" + ".png";
        numberInfo4.needDrawNumber = true;
        numberInfo4.textColor = Color.WHITE;
        numberInfo4.textSize = 50;
        passwordLayout.numbers.add(numberInfo4);

        numberInfo5.index = -1;
        numberInfo5.normalImage = "num_" + "5" + ".png";
        numberInfo5.selectedImage = "num_" + "5" + ".png";
        numberInfo5.needDrawNumber = true;
        numberInfo5.textColor = Color.WHITE;
        numberInfo5.textSize = 50;
        passwordLayout.numbers.add(numberInfo5);

        numberInfo6.index = -1;
        numberInfo6.normalImage = "num_" + "6" + ".png";
        numberInfo6.selectedImage = "num_" + "6" + ".png";
        numberInfo6.needDrawNumber = true;
        numberInfo6.textColor = Color.WHITE;
        numberInfo6.textSize = 50;
        passwordLayout.numbers.add(numberInfo6);

        numberInfo7.index = -1;
        numberInfo7.normalImage = "num_" + "7" + ".png";
        numberInfo7.selectedImage = "num_" + "7" + ".png";
        numberInfo7.needDrawNumber = true;
        numberInfo7.textColor = Color.WHITE;
        numberInfo7.textSize = 50;
        passwordLayout.numbers.add(numberInfo7);

        numberInfo8.index = -1;
        numberInfo8.normalImage = "num_" + "8" + ".png";
        numberInfo8.selectedImage = "num_" + "8" + ".png";
        numberInfo8.needDrawNumber = true;
        numberInfo8.textColor = Color.WHITE;
        numberInfo8.textSize = 50;
        passwordLayout.numbers.add(numberInfo8);

        numberInfo9.index = -1;
        numberInfo9.normalImage = "num_" + "9" + ".png";
        numberInfo9.selectedImage = "num_" + "9" + ".png";
        numberInfo9.needDrawNumber = true;
        numberInfo9.textColor =Color.WHITE;
        numberInfo9.textSize = 50;
        passwordLayout.numbers.add(numberInfo9);


        numberInfo0.index = -1;
        numberInfo0.normalImage = "num_" + "0" + ".png";
        numberInfo0.selectedImage = "num_" + "0" + ".png";
        numberInfo0.textColor =(Color.WHITE);
        numberInfo0.textSize = (50);
        numberInfo0.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo0);

        // Four indicators are added, each with the same pair of images; their count is the only
        // thing that tells how many indicators this layout has.
        IndicatorInfo indicatorInfo1 = new IndicatorInfo();
        indicatorInfo1.imageName = "assets://pa1/ic_password_norm.png";
        indicatorInfo1.pressedImageName = "assets://pa1/ic_password_up.png";
        passwordLayout.indicators.add(indicatorInfo1);

        IndicatorInfo indicatorInfo2 = new IndicatorInfo();
        indicatorInfo2.imageName = "assets://pa1/ic_password_norm.png";
        indicatorInfo2.pressedImageName = "assets://pa1/ic_password_up.png";
        passwordLayout.indicators.add(indicatorInfo2);

        IndicatorInfo indicatorInfo3 = new IndicatorInfo();
        indicatorInfo3.imageName = "assets://pa1/ic_password_norm.png";
        indicatorInfo3.pressedImageName = "assets://pa1/ic_password_up.png";
        passwordLayout.indicators.add(indicatorInfo3);

        IndicatorInfo indicatorInfo4 = new IndicatorInfo();
        indicatorInfo4.imageName = "assets://pa1/ic_password_norm.png";
        indicatorInfo4.pressedImageName = "assets://pa1/ic_password_up.png";
        passwordLayout.indicators.add(indicatorInfo4);


        // The layout is returned with its four indicators and ten keys.
        return passwordLayout;
    }





    /**
     * Builds ten keys like the other layouts, then places them at the createTheme2 loop positions
     * moved up 160 units with 72-unit squares.
     */
    public PasswordLayout createKeyLayout2() {




        PasswordLayout passwordLayout = new PasswordLayout();

        passwordLayout.id = -1;
        passwordLayout.mode = -1;

        NumberInfo numberInfo1 = new NumberInfo();
        NumberInfo numberInfo2 = new NumberInfo();
        NumberInfo numberInfo3 = new NumberInfo();
        NumberInfo numberInfo4 = new NumberInfo();
        NumberInfo numberInfo5 = new NumberInfo();
        NumberInfo numberInfo6 = new NumberInfo();
        NumberInfo numberInfo7 = new NumberInfo();
        NumberInfo numberInfo8 = new NumberInfo();
        NumberInfo numberInfo9 = new NumberInfo();
        NumberInfo numberInfo0 = new NumberInfo();


        // Each key gets index -1 and an image named after its digit, for example num_1.png for the
        // first key.
        numberInfo1.index = -1;
        numberInfo1.normalImage = "num_" + "1" + ".png";
        numberInfo1.selectedImage = "num_" + "1" + ".png";
        numberInfo1.needDrawNumber = true;
        numberInfo1.textColor = Color.WHITE;
        numberInfo1.textSize = 50;
        passwordLayout.numbers.add(numberInfo1);

        numberInfo2.index = -1;
        numberInfo2.normalImage = "num_" + "2" + ".png";
        numberInfo2.selectedImage = "num_" + "2" + ".png";
        numberInfo2.needDrawNumber = true;
        numberInfo2.textColor = Color.WHITE;
        numberInfo2.textSize = 50;
        passwordLayout.numbers.add(numberInfo2);

        numberInfo3.index = -1;
        numberInfo3.normalImage = "num_" + "3" + ".png";
        numberInfo3.selectedImage = "num_" + "3" + ".png";
        numberInfo3.needDrawNumber = true;
        numberInfo3.textColor = Color.WHITE;
        numberInfo3.textSize = 50;
        passwordLayout.numbers.add(numberInfo3);

        numberInfo4.index = -1;
        numberInfo4.normalImage = "num_" + "4" + ".png";
        numberInfo4.selectedImage = "num_" + "4" + ".png";
        numberInfo4.needDrawNumber = true;
        numberInfo4.textColor = Color.WHITE;
        numberInfo4.textSize = 50;
        passwordLayout.numbers.add(numberInfo4);

        numberInfo5.index = -1;
        numberInfo5.normalImage = "num_" + "5" + ".png";
        numberInfo5.selectedImage = "num_" + "5" + ".png";
        numberInfo5.needDrawNumber = true;
        numberInfo5.textColor = Color.WHITE;
        numberInfo5.textSize = 50;
        passwordLayout.numbers.add(numberInfo5);

        numberInfo6.index = -1;
        numberInfo6.normalImage = "num_" + "6" + ".png";
        numberInfo6.selectedImage = "num_" + "6" + ".png";
        numberInfo6.needDrawNumber = true;
        numberInfo6.textColor = Color.WHITE;
        numberInfo6.textSize = 50;
        passwordLayout.numbers.add(numberInfo6);

        numberInfo7.index = -1;
        numberInfo7.normalImage = "num_" + "7" + ".png";
        numberInfo7.selectedImage = "num_" + "7" + ".png";
        numberInfo7.needDrawNumber = true;
        numberInfo7.textColor = Color.WHITE;
        numberInfo7.textSize = 50;
        passwordLayout.numbers.add(numberInfo7);

        numberInfo8.index = -1;
        numberInfo8.normalImage = "num_" + "8" + ".png";
        numberInfo8.selectedImage = "num_" + "8" + ".png";
        numberInfo8.needDrawNumber = true;
        numberInfo8.textColor = Color.WHITE;
        numberInfo8.textSize = 50;
        passwordLayout.numbers.add(numberInfo8);

        numberInfo9.index = -1;
        numberInfo9.normalImage = "num_" + "9" + ".png";
        numberInfo9.selectedImage = "num_" + "9" + ".png";
        numberInfo9.needDrawNumber = true;
        numberInfo9.textColor =Color.WHITE;
        numberInfo9.textSize = 50;
        passwordLayout.numbers.add(numberInfo9);


        numberInfo0.index = -1;
        numberInfo0.normalImage = "num_" + "0" + ".png";
        numberInfo0.selectedImage = "num_" + "0" + ".png";
        numberInfo0.textColor =(Color.WHITE);
        numberInfo0.textSize = (50);
        numberInfo0.needDrawNumber = true;
        // Digit 0 is appended last, so it lands at index 9 and takes the inner position set below.
        passwordLayout.numbers.add(numberInfo0);

        // Bounds are set by list position, so they depend on the add order above: index 0 is digit
        // 1. Its center (253,114) is createTheme2 entry 0 at (253,274) minus 160, giving left 217,
        // top 78, right 289, bottom 150.
        passwordLayout.numbers.get(0).bounds = (makeCenteredRect(253, 114, 72, 72));
        passwordLayout.numbers.get(1).bounds = (makeCenteredRect(306,175,72,72));
        passwordLayout.numbers.get(2).bounds = (makeCenteredRect(296,251,72,72));
        passwordLayout.numbers.get(3).bounds = (makeCenteredRect(245,315,72,72));
        // Index 4 (digit 5) is the lowest key, centered at (180,365), which is createTheme2 entry
        // 4 at (180,525) moved up 160.
        passwordLayout.numbers.get(4).bounds = (makeCenteredRect(180,365,72,72));
        passwordLayout.numbers.get(5).bounds = (makeCenteredRect( 116,315,72,72));
        passwordLayout.numbers.get(6).bounds = (makeCenteredRect( 64,251,72,72));
        passwordLayout.numbers.get(7).bounds = (makeCenteredRect(55,175,72,72));
        passwordLayout.numbers.get(8).bounds = (makeCenteredRect(106,114,72,72));
        // Index 9 (digit 0) at (180,145) is the inner position, from createTheme2 entry 9 at
        // (180,305).
        passwordLayout.numbers.get(9).bounds = (makeCenteredRect( 180,145,72,72));


        return passwordLayout;
    }




    /**
     * Keys are added 1..9 and then 0. Every NumberInfo gets index -1, white text and size 50, the
     * same as in the other layouts.
     */
    public PasswordLayout createKeyLayout4() {
        PasswordLayout passwordLayout = new PasswordLayout();

        passwordLayout.id = -1;
        passwordLayout.mode = -1;

        NumberInfo numberInfo1 = new NumberInfo();
        NumberInfo numberInfo2 = new NumberInfo();
        NumberInfo numberInfo3 = new NumberInfo();
        NumberInfo numberInfo4 = new NumberInfo();
        NumberInfo numberInfo5 = new NumberInfo();
        NumberInfo numberInfo6 = new NumberInfo();
        NumberInfo numberInfo7 = new NumberInfo();
        NumberInfo numberInfo8 = new NumberInfo();
        NumberInfo numberInfo9 = new NumberInfo();
        // All ten keys are created before any field is set; the order of the add calls below, not
        // of these declarations, decides list positions.
        NumberInfo numberInfo0 = new NumberInfo();


        numberInfo1.index = -1;
        numberInfo1.normalImage = "num_" + "1" + ".png";
        numberInfo1.selectedImage = "num_" + "1" + ".png";
        numberInfo1.needDrawNumber = true;
        numberInfo1.textColor = Color.WHITE;
        numberInfo1.textSize = 50;
        passwordLayout.numbers.add(numberInfo1);

        numberInfo2.index = -1;
        numberInfo2.normalImage = "num_" + "2" + ".png";
        numberInfo2.selectedImage = "num_" + "2" + ".png";
        numberInfo2.needDrawNumber = true;
        numberInfo2.textColor = Color.WHITE;
        numberInfo2.textSize = 50;
        passwordLayout.numbers.add(numberInfo2);

        numberInfo3.index = -1;
        numberInfo3.normalImage = "num_" + "3" + ".png";
        numberInfo3.selectedImage = "num_" + "3" + ".png";
        numberInfo3.needDrawNumber = true;
        numberInfo3.textColor = Color.WHITE;
        numberInfo3.textSize = 50;
        passwordLayout.numbers.add(numberInfo3);

        numberInfo4.index = -1;
        numberInfo4.normalImage = "num_" + "4" + ".png";
        numberInfo4.selectedImage = "num_" + "4" + ".png";
        numberInfo4.needDrawNumber = true;
        numberInfo4.textColor = Color.WHITE;
        numberInfo4.textSize = 50;
        passwordLayout.numbers.add(numberInfo4);

        numberInfo5.index = -1;
        numberInfo5.normalImage = "num_" + "5" + ".png";
        numberInfo5.selectedImage = "num_" + "5" + ".png";
        numberInfo5.needDrawNumber = true;
        numberInfo5.textColor = Color.WHITE;
        numberInfo5.textSize = 50;
        passwordLayout.numbers.add(numberInfo5);

        numberInfo6.index = -1;
        numberInfo6.normalImage = "num_" + "6" + ".png";
        numberInfo6.selectedImage = "num_" + "6" + ".png";
        numberInfo6.needDrawNumber = true;
        numberInfo6.textColor = Color.WHITE;
        numberInfo6.textSize = 50;
        passwordLayout.numbers.add(numberInfo6);

        numberInfo7.index = -1;
        numberInfo7.normalImage = "num_" + "7" + ".png";
        numberInfo7.selectedImage = "num_" + "7" + ".png";
        numberInfo7.needDrawNumber = true;
        numberInfo7.textColor = Color.WHITE;
        numberInfo7.textSize = 50;
        passwordLayout.numbers.add(numberInfo7);

        numberInfo8.index = -1;
        numberInfo8.normalImage = "num_" + "8" + ".png";
        numberInfo8.selectedImage = "num_" + "8" + ".png";
        numberInfo8.needDrawNumber = true;
        numberInfo8.textColor = Color.WHITE;
        numberInfo8.textSize = 50;
        passwordLayout.numbers.add(numberInfo8);

        numberInfo9.index = -1;
        numberInfo9.normalImage = "num_" + "9" + ".png";
        numberInfo9.selectedImage = "num_" + "9" + ".png";
        numberInfo9.needDrawNumber = true;
        numberInfo9.textColor =Color.WHITE;
        numberInfo9.textSize = 50;
        passwordLayout.numbers.add(numberInfo9);


        numberInfo0.index = -1;
        numberInfo0.normalImage = "num_" + "0" + ".png";
        numberInfo0.selectedImage = "num_" + "0" + ".png";
        numberInfo0.textColor =(Color.WHITE);
        numberInfo0.textSize = (50);
        numberInfo0.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo0);

        // Index k is digit k+1 and index 9 is digit 0, because the numbers were added 1..9 then 0.
        // Each center is the matching createTheme4 entry moved up 160 design units, e.g. entry 0
        // at (182,243) becomes (182,83).
        passwordLayout.numbers.get(0).bounds = (makeCenteredRect(182,83,75,75));
        passwordLayout.numbers.get(1).bounds = (makeCenteredRect(259,111,75,75));
        passwordLayout.numbers.get(2).bounds = (makeCenteredRect(300,185,75,75));
        passwordLayout.numbers.get(3).bounds = (makeCenteredRect(286,263,75,75));
        passwordLayout.numbers.get(4).bounds = (makeCenteredRect(223,318,75,75));
        passwordLayout.numbers.get(5).bounds = (makeCenteredRect(141,318,75,75));
        passwordLayout.numbers.get(6).bounds = (makeCenteredRect(78,263,75,75));
        passwordLayout.numbers.get(7).bounds = (makeCenteredRect(64,185,75,75));
        passwordLayout.numbers.get(8).bounds = (makeCenteredRect( 105,111,75,75));
        passwordLayout.numbers.get(9).bounds = (makeCenteredRect(182,199,75,75));

        return passwordLayout;
    }


    /**
     * Builds ten keys like the other layouts and places them at the createTheme1 positions moved
     * up 160 units, with 70-unit squares in rows of two, three and four and digit 0 on top.
     */
    public PasswordLayout createKeyLayout1() {
        PasswordLayout passwordLayout = new PasswordLayout();

        passwordLayout.id = -1;
        passwordLayout.mode = -1;



        NumberInfo numberInfo1 = new NumberInfo();
        NumberInfo numberInfo2 = new NumberInfo();
        NumberInfo numberInfo3 = new NumberInfo();
        NumberInfo numberInfo4 = new NumberInfo();
        NumberInfo numberInfo5 = new NumberInfo();
        NumberInfo numberInfo6 = new NumberInfo();
        NumberInfo numberInfo7 = new NumberInfo();
        NumberInfo numberInfo8 = new NumberInfo();
        NumberInfo numberInfo9 = new NumberInfo();
        NumberInfo numberInfo0 = new NumberInfo();


        // Each key is set up the same way: index -1, an image named after its digit, white text at
        // size 50 and its number drawn.
        numberInfo1.index = -1;
        numberInfo1.normalImage = "num_" + "1" + ".png";
        numberInfo1.selectedImage = "num_" + "1" + ".png";
        numberInfo1.needDrawNumber = true;
        numberInfo1.textColor = Color.WHITE;
        numberInfo1.textSize = 50;
        numberInfo1.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo1);

        numberInfo2.index = -1;
        numberInfo2.normalImage = "num_" + "2" + ".png";
        numberInfo2.selectedImage = "num_" + "2" + ".png";
        numberInfo2.needDrawNumber = true;
        numberInfo2.textColor = Color.WHITE;
        numberInfo2.textSize = 50;
        numberInfo2.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo2);

        numberInfo3.index = -1;
        numberInfo3.normalImage = "num_" + "3" + ".png";
        numberInfo3.selectedImage = "num_" + "3" + ".png";
        numberInfo3.needDrawNumber = true;
        numberInfo3.textColor = Color.WHITE;
        numberInfo3.textSize = 50;
        numberInfo3.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo3);

        numberInfo4.index = -1;
        numberInfo4.normalImage = "num_" + "4" + ".png";
        numberInfo4.selectedImage = "num_" + "4" + ".png";
        numberInfo4.needDrawNumber = true;
        numberInfo4.textColor = Color.WHITE;
        numberInfo4.textSize = 50;
        numberInfo4.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo4);

        numberInfo5.index = -1;
        numberInfo5.normalImage = "num_" + "5" + ".png";
        numberInfo5.selectedImage = "num_" + "5" + ".png";
        numberInfo5.needDrawNumber = true;
        numberInfo5.textColor = Color.WHITE;
        numberInfo5.textSize = 50;
        numberInfo5.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo5);

        numberInfo6.index = -1;
        numberInfo6.normalImage = "num_" + "6" + ".png";
        numberInfo6.selectedImage = "num_" + "6" + ".png";
        numberInfo6.needDrawNumber = true;
        numberInfo6.textColor = Color.WHITE;
        numberInfo6.textSize = 50;
        numberInfo6.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo6);

        numberInfo7.index = -1;
        numberInfo7.normalImage = "num_" + "7" + ".png";
        numberInfo7.selectedImage = "num_" + "7" + ".png";
        numberInfo7.needDrawNumber = true;
        numberInfo7.textColor = Color.WHITE;
        numberInfo7.textSize = 50;
        numberInfo7.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo7);

        numberInfo8.index = -1;
        numberInfo8.normalImage = "num_" + "8" + ".png";
        numberInfo8.selectedImage = "num_" + "8" + ".png";
        numberInfo8.needDrawNumber = true;
        numberInfo8.textColor = Color.WHITE;
        numberInfo8.textSize = 50;
        numberInfo8.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo8);

        numberInfo9.index = -1;
        numberInfo9.normalImage = "num_" + "9" + ".png";
        numberInfo9.selectedImage = "num_" + "9" + ".png";
        numberInfo9.needDrawNumber = true;
        numberInfo9.textColor =Color.WHITE;
        numberInfo9.textSize = 50;
        numberInfo9.needDrawNumber = true;
        passwordLayout.numbers.add(numberInfo9);


        numberInfo0.index = -1;
        numberInfo0.normalImage = "num_" + "0" + ".png";
        numberInfo0.selectedImage = "num_" + "0" + ".png";
        numberInfo0.textColor =(Color.WHITE);
        numberInfo0.textSize = (50);
        numberInfo0.needDrawNumber = true;
        // Digit 0 is appended last, so it is index 9 when bounds are assigned below.
        passwordLayout.numbers.add(numberInfo0);


        // Index 0 is digit 1. Center (140,192) is createTheme1's digit 1 entry at (140,352) minus
        // 160, giving left 105, top 157, right 175, bottom 227.
        passwordLayout.numbers.get(0).bounds = (makeCenteredRect(140,192,70,70));
        passwordLayout.numbers.get(1).bounds = (makeCenteredRect(220,192,70,70));
        // Indices 2 to 4 (digits 3 to 5) form the middle row at y 261, matching createTheme1's row
        // at 421.
        passwordLayout.numbers.get(2).bounds = (makeCenteredRect(100,261,70,70));
        passwordLayout.numbers.get(3).bounds = (makeCenteredRect(180,261,70,70));
        passwordLayout.numbers.get(4).bounds = (makeCenteredRect(260,261,70,70));
        // Indices 5 to 8 (digits 6 to 9) form the bottom row at y 330, matching createTheme1's row
        // at 490.
        passwordLayout.numbers.get(5).bounds = (makeCenteredRect(60,330,70,70));
        passwordLayout.numbers.get(6).bounds = (makeCenteredRect(140,330,70,70));
        passwordLayout.numbers.get(7).bounds = (makeCenteredRect(220,330,70,70));
        passwordLayout.numbers.get(8).bounds = (makeCenteredRect(300,330,70,70));
        // Index 9 is digit 0, placed above the others at (180,123), from createTheme1's digit 0
        // entry at (180,283).
        passwordLayout.numbers.get(9).bounds = (makeCenteredRect( 180,123,70,70));

        return passwordLayout;
    }







    /**
     * Builds a rectangle from its left and top corner plus width and height:
     * makeRect(50,220,70,70) returns left 50, top 220, right 120, bottom 290. With zero width or
     * height the result is an empty rectangle at that point.
     */
    public static RectF makeRect(float l, float t, float w, float h) {
        return new RectF(l, t, l + w, t + h);
    }

    /**
     * Builds a rectangle of size w by h centered on (x,y), using float halves so odd sizes keep
     * their fraction: makeCenteredRect(182,243,75,75) returns left 144.5, top 205.5, right 219.5,
     * bottom 280.5. Zero size gives an empty rectangle at the center point.
     */
    public static RectF makeCenteredRect(float x, float y, float w, float h) {
        return new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
    }


}
