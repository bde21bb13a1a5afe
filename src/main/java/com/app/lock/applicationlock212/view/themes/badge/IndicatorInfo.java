package com.app.lock.applicationlock212.view.themes.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class IndicatorInfo implements Serializable {
    public int index;
    /**
     * White at alpha 38 of 255, roughly 15% opacity; IndicatorView copies it as the idle dot
     * colour.
     */
    public int backgroundColor = Color.argb(38, 255, 255, 255);
    public String imageName;
    public String pressedImageName;
    /**
     * When true, IndicatorView applies its show() colour as an SRC_IN paint filter while the
     * indicator is shown.
     */
    public boolean tinted;

    public Bitmap loadImage(Context context, String resName) {
        // Images live in a directory named after the slot: index 3 with name dot.png is looked up
        // as pa3/dot.png.
        return TextUtils.isEmpty(resName) ? null : loadImageFromDir(context, "pa" + index, resName);
    }

    public static Bitmap loadImageFromDir(Context context, String dirName, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        } else if (resName.startsWith("assets://")) {
            return loadAssetBitmap(context, resName.replace("assets://", ""));
        } else if (TextUtils.isEmpty(dirName)) {
            return null;
        } else {
            String path = resolvePath(dirName + "/" + resName);
            return loadFileBitmap(path);
        }
    }

    // No base directory is configured.
    public static String getBaseDir() {
        return null;
    }

    public static String resolvePath(String relativePath) {
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        } else {
            return getBaseDir() + "/" + relativePath;
        }
    }

    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        Bitmap bitmap = null;
        if (fileName != null && fileName.length() != 0) {
            InputStream is = null;

            try {
                is = context.getAssets().open(fileName);
                if (is == null) {
                    return null;
                }

                // decodeStream returns null for data it cannot decode, so a non-image asset also
                // yields null.
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception decodeError) {
                    decodeError.printStackTrace();
                    return null;
                }
            } catch (IOException openError) {
                openError.printStackTrace();
                return bitmap;
            } catch (Exception error) {
                error.printStackTrace();
                return bitmap;
            } finally {
                // The finally block closes the asset stream on every path, including the early
                // returns above.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return bitmap;
        } else {
            return bitmap;
        }
    }

    public static Bitmap loadFileBitmap(String fileName) {
        File file = new File(fileName);
        BufferedInputStream is = null;
        Bitmap bitmap = null;

        try {
            if (!file.exists()) {
                return bitmap;
            }

            is = new BufferedInputStream(new FileInputStream(file));

            try {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception decodeError) {
                decodeError.printStackTrace();
                return null;
            } finally {
                // Closes the stream whether decoding succeeded or threw; close errors are ignored.
                try {
                    is.close();
                } catch (IOException ignored) {
                }

            }
        } catch (FileNotFoundException notFound) {
            notFound.printStackTrace();
        } catch (Exception error) {
            error.printStackTrace();
        } catch (Throwable throwable) {
            // Errors while decoding (e.g. out of memory) are swallowed as well.
            throwable.printStackTrace();
        }

        return bitmap;
    }
}
