/*
 * Builds a numeric keypad whose keys show images from a supplied bitmap list, or plain text
 * buttons when that list is empty, and reports taps through an OnKeyClickListener. Each view comes
 * from one layout holding an ImageView and a Button, and only one of the two is shown per key.
 * Every click handler calls the listener, so it has to be set before keys are tapped. The haptic
 * setting is read once at construction, while the image set number is reread on each getView call
 * and used on taps to load a pressed image from assets.
 */
package com.app.lock.applicationlock212.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageKeypadAdapter extends BaseKeypadAdapter {

    OnKeyClickListener listener;
    private LayoutInflater inflater;
    private ArrayList<Bitmap> bitmaps;
    private Context context;
    private ArrayList<Integer> numbers;
    private boolean hapticEnabled;
    private int imageSet;

    public ImageKeypadAdapter(Context context, ArrayList<Integer> numbers, ArrayList<Bitmap> bitmaps) {
        // Keys carry their digit as value. The last key has type 1 and holds a drawable resource
        // id as its value. The blank at position 9 is not an ImageItem.
        super(Arrays.asList(new ImageItem("1", 0, 1, null), new ImageItem("2", 0, 2, null), new ImageItem("3", 0, 3, null),
                new ImageItem("4", 0, 4, null), new ImageItem("5", 0, 5, null), new ImageItem("6", 0, 6, null),
                new ImageItem("7", 0, 7, null), new ImageItem("8", 0, 8, null), new ImageItem("9", 0, 9, null),
                new BlankItem(), new ImageItem("0", 0, 0, null), new ImageItem("X", 1, R.drawable.ic_back, null)));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bitmaps = bitmaps;
        this.numbers = numbers;
        this.context = context;
        hapticEnabled = SharedPrefs.getBooleanPref(this.context, PrefKeys.vibrateKey, false);

    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public PasscodeKey getItemAt(int position) {
        return super.getItemAt(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PasscodeKey key = getItemAt(position);

        if (key instanceof ImageItem) {
            // The view's class is used as its tag to recognise views inflated from the image
            // layout, so a recycled view of any other kind is replaced instead of reused.
            if (convertView == null || convertView.getTag() != ImageItem.class) {
                convertView = inflater.inflate(R.layout.button_passcode_android_image, parent, false);
                convertView.setTag(ImageItem.class);
            }

            final ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
            final Button button = (Button) convertView.findViewById(R.id.btn);
            // Stored in a field shared by all click handlers, so a tap loads pressed images from
            // whichever set the latest getView call read.
            imageSet = SharedPrefs.getIntPref(context, PrefKeys.passwordTypeIdKey, 0);

            if (key.getType() != -1) {
                // bitmap list has no entry for the blank key at position 9
                int index = position >= 9 ? position - 1 : position;

                // Position 10 (the 0 key) reads index 9 and position 11 reads index 10, so the
                // list needs at least eleven entries. Every key here has a null bitmap, so this
                // branch runs whenever the list is non-empty.
                if (((ImageItem) key).getBitmap() == null && this.bitmaps.size() != 0) {

                    imageView.setImageBitmap(this.bitmaps.get(index));
                    button.setVisibility(View.GONE);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onKeyClick(view, key.getLabel(), position, key);
                            try {
                                // The pressed image is looked up by the shifted index inside the
                                // current set's folder. A missing asset only prints the stack
                                // trace and skips the image swap and the haptic feedback.
                                InputStream stream = context.getAssets().open("ps" + imageSet + "/ic_number" + index + "_press.png");
                                Drawable d = Drawable.createFromStream(stream, null);
                                stream.close();
                                imageView.setImageDrawable(d);
                                if (hapticEnabled)
                                    imageView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // The interval is longer than the 500 ms total, so no tick fires and
                            // onFinish just restores the normal bitmap half a second after the
                            // tap.
                            new CountDownTimer(500, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    imageView.setImageBitmap(bitmaps.get(index));
                                }
                            }.start();


                        }
                    });

                } else if (this.bitmaps.size() != 0) {

                    // Reached only for a key with its own bitmap. The image still comes from the
                    // shared list, with no pressed image or haptic feedback.
                    button.setVisibility(View.GONE);
                    imageView.setImageBitmap(this.bitmaps.get(index));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onKeyClick(view, key.getLabel(), position, key);
                        }
                    });

                } else {
                    // With no bitmaps the key falls back to a text button, and the ImageView is
                    // hidden so it takes no space.
                    button.setText(key.getLabel());
                    button.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onKeyClick(view, key.getLabel(), position, key);
                        }
                    });
                }
            }
        }

        // Type -1 marks the blank key, kept INVISIBLE so its grid cell stays empty instead of
        // collapsing.
        convertView.setVisibility(key.getType() == -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        listener = onKeyClickListener;
    }

    public interface OnKeyClickListener {
        void onKeyClick(View view, String label, int index, PasscodeKey key);
    }
}
