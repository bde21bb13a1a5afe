/*
 * Keeps a fixed list of passcode keys for a keypad, so PasscodeView can read the count, the key at
 * each position and a view per position. Positions index the list directly and also serve as item
 * ids, while each subclass builds the views.
 */
package com.app.lock.applicationlock212.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseKeypadAdapter extends BaseAdapter {

    private List<PasscodeKey> items;

    public BaseKeypadAdapter(List<PasscodeKey> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PasscodeKey getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
