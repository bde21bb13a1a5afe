/*
 * Builds a directory path under the app's internal files directory, creating it when absent. For
 * dirName "theme" the path is the files directory plus /theme.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.content.Context;

import java.io.File;

public class StoragePath {
    protected String path;

    public StoragePath(Context context, String dirName) {
        this.path = createDirectory(context, dirName);
    }

    protected String createDirectory(Context context, String dirName) {
        String dirPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + dirName;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public String getPath() {
        return this.path;
    }
}
