/*
 * Supplies the default keypad that PasscodeView installs: twelve keys, each shown as an inflated
 * Button whose text is the key's label, with the blank keys hidden.
 */
package com.app.lock.applicationlock212.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.lock.applicationlock212.R;

import java.util.Arrays;

public class ButtonKeypadAdapter extends BaseKeypadAdapter {

    private LayoutInflater inflater;

    public ButtonKeypadAdapter(Context context) {
        // PasscodeView splits positions into threes, so this order gives the rows 1-2-3, 4-5-6,
        // 7-8-9 and blank-0-blank.
        super(Arrays.asList(
                new PasscodeKey("1", 0),
                new PasscodeKey("2", 0),
                new PasscodeKey("3", 0),
                new PasscodeKey("4", 0),
                new PasscodeKey("5", 0),
                new PasscodeKey("6", 0),
                new PasscodeKey("7", 0),
                new PasscodeKey("8", 0),
                new PasscodeKey("9", 0),
                new BlankItem(),
                new PasscodeKey("0", 0),
                new BlankItem()
        ));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasscodeKey key = getItemAt(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.button_passcode, parent, false);
        }

        Button button = (Button) convertView;
        button.setText(key.getLabel());

        // INVISIBLE rather than GONE keeps the blank cell in its row, so 0 stays in the middle
        // column.
        convertView.setVisibility(key.getType() == -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
