/*
 * Four image source kinds; ThemeElement.source defaults to ASSET.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

public enum ImageSource {
    RES,
    ASSET,
    LOCAL,
    NETWORK
}
