/*
 * A Serializable holder for a package name, an image path, and date and time strings;
 * CameraPreview fills it.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import java.io.Serializable;

public class IntruderRecord implements Serializable {
    public String packageName;
    public String imagePath;
    public String date;
    public String time;
}
