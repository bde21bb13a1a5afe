/*
 * Eases out cubically: returns b at t = 0 and b + c at t = d, moving fastest at the start.
 */
package com.app.lock.applicationlock212.view.themes.dyi.anim;

public class EaseOutCubic implements Easing {

    @Override
    public double ease(double t, double b, double c, double d) {
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }
}
