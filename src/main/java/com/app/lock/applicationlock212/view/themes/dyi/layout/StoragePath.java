package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.content.Context;

import java.io.File;

public class StoragePath {
    protected String path;

    /**
     * The directory is created as a side effect of construction.
     */
    public StoragePath(Context context, String str) {
        this.path = createDirectory(context, str);
    }

    protected String createDirectory(Context context, String str) {
        // Resolves under the app's private files directory. For example, "theme" becomes
        // "<filesDir>/theme".
        String str2 = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + str;
        File file = new File(str2);
        if (!file.exists()) {
            // Missing parent directories are created too. The path is returned whatever mkdirs
            // reports.
            file.mkdirs();
        }
        return str2;
    }

    public String getPath() {
        return this.path;
    }
}
