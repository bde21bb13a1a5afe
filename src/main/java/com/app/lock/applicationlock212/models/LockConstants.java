/*
 * Shared string keys, a flag, a limit and four package-name lists, all held as static fields. Each
 * list is a single string of package names separated by semicolons and starting with one. The
 * lists are kept separately, so the default lock list is not built from the others.
 */
package com.app.lock.applicationlock212.models;

public class LockConstants {
    /**
     * Several of these values equal keys in PrefKeys, such as "type_password", "icon_on" and
     * "background", so if both sets are used on one store they address the same entries.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_BACKGROUND = "background";
    public static final String KEY_BACKGROUND_BLUR = "background_blur";
    public static final String KEY_ICON_ON = "icon_on";
    public static final String KEY_ICON_OFF = "icon_off";
    public static final String KEY_UN_CHECK = "un_check";
    public static final String KEY_COLOR_LINE = "color_line";
    public static final String KEY_TYPE_PASSWORD = "type_password";
    public static final String KEY_ICON_PASSWORD = "icon_password";
    public static final String KEY_ICON_PASSWORD_UP = "icon_password_up";
    public static final String KEY_SELECT_THEMES = "select_themes";

    /**
     * A compile-time constant, so its value is copied into each class that reads it, and those
     * classes must be recompiled when it changes. The same holds for MAX_COUNT and the keys above.
     */
    public static final boolean ENABLED = false;

    public static final int MAX_COUNT = 200;

    /**
     * Not final, so any code can reassign these lists at runtime, and later reads see the new
     * string. This list and MESSAGING_APP_PACKAGES end without a trailing semicolon, while
     * FILE_APP_PACKAGES and DEFAULT_LOCK_PACKAGES end with one.
     */
    public static String GALLERY_APP_PACKAGES = ";com.sec.android.gallery3d;com.android.gallery3d;com.mxtech.videoplayer.ad;com.google.android.youtube;com.android.music;com.google.android.music;com.google.android.apps.photos;"
            + "com.oppo.gallery3d;com.samsung.android.video;com.jrdcom.android.gallery3d;com.sonyericsson.album;com.sec.android.app.music;"
            + "com.samsung.video;com.motorola.MotGallery2;com.gionee.gallery;com.samsung.everglades.video;com.asus.gallery;com.mediatek.videoplayer;"
            + "com.htc.album;com.miui.gallery;com.lge.music;com.lenovo.gallery;com.sec.android.app.videoplayer;com.sec.android.app.camera;com.google.android.apps.docs;" +
            "com.google.android.videos;com.mediatek.videoplayer;com.google.android.play.games;com.google.android.apps.magazines;com.google.android.apps.books;org.videolan.vlc";

    /**
     * Some entries repeat within this list and within the gallery list, and some packages appear
     * in more than one list. Counts taken from the strings can therefore exceed the number of
     * distinct packages.
     */
    public static String FILE_APP_PACKAGES = ";com.sec.android.app.myfiles;com.lenovo.anyshare.gps;com.sec.android.app.camera;com.mediatek.filemanager;com.nemo.vidmate;com.lbe.parallel.intl;cn.xender;com.appstar.callrecorder;" +
            "com.domobile.applock;com.cleanmaster.mguard;com.gau.go.launcherex;com.cleanmaster.security;com.ksmobile.launcher;com.leo.appmaster;com.qihoo.security;com.lenovo.anyshare.gps;com.google.android.apps.maps;" +
            "com.mediatek.filemanager;com.android.calendar;com.appstar.callrecorder;cn.xender;com.linecorp.b612.android;";

    public static String MESSAGING_APP_PACKAGES = ";com.whatsapp;com.facebook.katana;com.android.mms;com.facebook.orca;com.android.contacts;com.instagram.android;com.bbm;com.android.dialer;com.facebook.lite;com.jb.gosms;com.tencent.mm;com.imo.android.imoim;jp.naver.line.android;com.bsb.hike;" +
            "com.viber.voip;com.vkontakte.android;com.UCMobile.intl;com.zing.zalo;com.snapchat.android;com.gbwhatsapp;com.android.browser;org.telegram.messenger;com.lenovo.ideafriend;com.google.android.apps.plus;" +
            "com.truecaller;com.sonyericsson.android.socialphonebook;com.sec.android.app.sbrowser;com.opera.mini.native;com.google.android.talk;com.twitter.android;com.uc.browser.en;com.tencent.mobileqq;com.kakao.talk;" +
            "com.sonyericsson.conversations;com.android.email;kik.android;com.google.android.gm;com.google.android.apps.messaging;com.imo.android.imoimbeta;com.opera.mini.android;ru.ok.android;com.asus.message;org.telegram.plus;com.hanista.mobogram;" +
            "com.skype.raider;com.zhiliaoapp.musically;com.htc.contacts;com.google.android.dialer;com.google.android.contacts";

    /**
     * Holds entries from the gallery, file and messaging lists plus others of its own, but not all
     * of theirs; for example, the final gallery entry is absent here.
     */
    public static String DEFAULT_LOCK_PACKAGES = ";com.whatsapp;com.facebook.katana;com.android.mms;com.samsung.android.messaging;com.sec.android.gallery3d;com.facebook.orca;com.android.contacts;com.android.gallery3d;com.instagram.android;com.bbm;com.android.dialer;com.facebook.lite;com.jb.gosms;com.android.settings;com.mxtech.videoplayer.ad;com.google.android.youtube;" +
            "com.tencent.mm;com.imo.android.imoim;jp.naver.line.android;com.bsb.hike;com.sec.android.app.myfiles;com.viber.voip;com.android.music;com.vkontakte.android;com.UCMobile.intl;com.zing.zalo;com.snapchat.android;" +
            "com.gbwhatsapp;org.telegram.messenger;com.lenovo.ideafriend;com.google.android.apps.plus;com.truecaller;com.sonyericsson.android.socialphonebook;com.google.android.talk;com.twitter.android;com.tencent.mobileqq;com.kakao.talk;" +
            "com.sonyericsson.conversations;com.android.email;kik.android;com.google.android.gm;com.google.android.apps.messaging;com.imo.android.imoimbeta;ru.ok.android;com.asus.message;org.telegram.plus;com.hanista.mobogram;com.zhiliaoapp.musically;" +
            "com.htc.contacts;com.google.android.dialer;com.google.android.contacts;com.google.android.apps.photos;com.oppo.gallery3d;com.samsung.android.video;com.jrdcom.android.gallery3d;com.sonyericsson.album;com.sec.android.app.music;" +
            "com.samsung.video;com.motorola.MotGallery2;com.gionee.gallery;com.samsung.everglades.video;com.lenovo.anyshare.gps;com.sec.android.app.camera;com.google.android.apps.docs;com.google.android.apps.maps;com.android.providers.downloads.ui;" +
            "com.mediatek.filemanager;com.google.android.videos;com.android.calendar;com.appstar.callrecorder;com.mediatek.videoplayer;com.samsung.android.app.memo;com.android.stk;com.google.android.play.games;cn.xender;com.skype.raider;com.google.android.apps.magazines;" +
            "com.google.android.apps.books;com.nemo.vidmate;com.google.android.music;";
}
