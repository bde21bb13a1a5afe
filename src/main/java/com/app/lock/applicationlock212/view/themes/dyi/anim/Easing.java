/*
 * Contract for timing curves that turn elapsed time, start value, change and duration into a
 * current value.
 */
package com.app.lock.applicationlock212.view.themes.dyi.anim;

public interface Easing {

    public double ease(double time, double start, double change, double duration);
}
