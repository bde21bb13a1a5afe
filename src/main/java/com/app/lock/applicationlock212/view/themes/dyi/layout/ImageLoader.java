/*
 * Carries a set of public image settings and loads a bitmap in one of two ways, chosen by source:
 * from a file under a base directory for NETWORK, otherwise from the app's assets. Of the fields,
 * load reads only source and subDir. decodeFile is the file decoder that load uses and returns
 * null when the file is missing or cannot be decoded.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageLoader {
    public String fileName;
    public String url;
    public String path;
    public String tag;
    public String name;
    public boolean cached;
    public String maskPath;
    public int digit;
    public String borderPath;
    public String subDir;
    public int backgroundColor;
    public String sourceName;
    public float ratio;
    public boolean visible;
    public float offset;
    public List<Float> steps;
    public RectF clip;
    public float width, height;
    public float scale;
    public int quality;
    public float alpha;
    /**
     * Defaults to ASSET, so a new loader reads from assets until source is changed.
     */
    public ImageSource source = ImageSource.ASSET;
    public RectF margin;
    public RectF bounds;
    public ImageLoader() {}

    /**
     * For NETWORK sources the image is read from baseDir/subDir/<last segment of imagePath>.
     * Otherwise imagePath is opened as an asset path. Any failure returns null.
     */
    public Bitmap load(Context context, String baseDir, String imagePath) {
        if (source == ImageSource.NETWORK) {
            // Keeps only the text after the last "/". For example, "a/b/c.png" gives "c.png". With
            // no slash, lastIndexOf is -1, so the whole imagePath is used.
            String urlName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            // Without a subDir there is no folder to look in, so a NETWORK load returns null
            // instead of reading from baseDir itself.
            if (subDir != null && subDir.length() > 0) {
                // With baseDir "base", subDir "sub" and imagePath "a/b/c.png", the path is
                // "base/sub/c.png".
                String filePath = String.format("%s/%s/%s", baseDir, subDir, urlName);
                return decodeFile(filePath);
            }
            return null;
        }
        AssetManager mgr = context.getAssets();
        try {
            // The prefix is removed because AssetManager.open takes a path relative to the assets
            // root; replace removes every occurrence, not only the leading one.
            if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("assets://")) {
                imagePath = imagePath.replace("assets://", "");
            }
            // A missing asset throws IOException, which is caught below, so the method returns
            // null.
            InputStream inputStream = mgr.open(imagePath);
            if (inputStream != null) {
                try {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    public static Bitmap decodeFile(String filePath) {
        Bitmap bitmap = null;
        File file = new File(filePath);
        BufferedInputStream stream = null;
        try {
            // A missing file skips all reading and leaves bitmap null.
            if (file.exists()) {
                stream = new BufferedInputStream(new FileInputStream(file));
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as OutOfMemoryError during decoding,
            // which the inner catch of Exception lets through.
            e.printStackTrace();
        }
        return bitmap;
    }
}
