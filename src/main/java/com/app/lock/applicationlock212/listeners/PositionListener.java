/*
 * Single-method callback that reports a selected int position to its receiver.
 */
package com.app.lock.applicationlock212.listeners;

public interface PositionListener {
    void onPositionSelected(int position);
}
