/*
 * Mutable holder with public fields. Both lists start empty and non-null, so callers can add
 * entries without a null check.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * Key layout of a DIY pad: its keys in the order 1..9 then 0, and the input indicators if any.
 */
public class PasswordLayout {
    public int id;
    public int mode;
    public List<NumberInfo> numbers = new ArrayList<>();
    public List<IndicatorInfo> indicators = new ArrayList<>();
}
