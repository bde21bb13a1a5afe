/*
 * Size classes that ThemeLibrary.sizeTypeOf derives from design width and height.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

public enum LibrarySizeType {
    SQ_LIB_SIZE_TYPE,
    RECT_LIB_SIZE_TYPE,
    LANDSCAPE_LIB_SIZE_TYPE,
    LINK_LIB_SIZE_TYPE,
    ALL_SIZE_TYPE
}
