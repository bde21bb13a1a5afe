/*
 * A two-value marker: ORIGIN, or OTHER.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

public enum OriginType {
    ORIGIN,
    OTHER
}
