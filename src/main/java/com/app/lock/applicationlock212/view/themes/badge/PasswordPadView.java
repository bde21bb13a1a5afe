/*
 * A four-digit PIN pad built from an inflated layout. The button view sends each key press to one
 * of three listeners, chosen once in initViews from whether a password is stored in SharedPrefs
 * and from the random-layout preference. The indicator view mirrors the digits entered. All
 * listeners share inputCount and inputText on the outer view. After the fourth digit they compare,
 * act, reset the text at once, and clear the indicator 300 ms later. setValidatePassWord switches
 * to compare mode, where the result arrives through PasswordCallback.onResult after 400 ms instead
 * of the hosting Activity being finished.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

public class PasswordPadView extends FrameLayout {

  private PasswordCallback callback;
  private PasswordLayout themeInfo;
  private Button deleteButton;

  private AppLockCusotmButtonView buttonView;
  private AppLockCustomIndicatorView indicatorView;
  private boolean randomLayout = false;
  /**
   * 0 means the first entry of a new password and 1 means its confirmation.
   */
  private int setupStage = 0;
  private int inputCount = 0;
  private String inputText = "";
  /**
   * Stays true until a non-empty password is given to setValidatePassWord.
   */
  private boolean isUnlockMode = true;
  private String setupPassword = "";
  private String validatePassword = "";
  private String storedPassword;

  public PasswordPadView(Context context) {
    super(context);
    // Both preferences must be read before initViews, because they decide which key listener is
    // attached.
    randomLayout = SharedPrefs.getBooleanPref(context, PrefKeys.setDialogDyiKey, false);
    storedPassword = SharedPrefs.getStringPref(context, PrefKeys.passwordDyiKey, null);
    initViews();
  }

  public PasswordPadView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    randomLayout = SharedPrefs.getBooleanPref(context, PrefKeys.setDialogDyiKey, false);
    storedPassword = SharedPrefs.getStringPref(context, PrefKeys.passwordDyiKey, null);
    initViews();
  }

  /**
   * Never intercepts, so touches always reach the key buttons and the delete button.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    return false;
  }

  /**
   * A null or empty value is ignored and leaves the mode unchanged. The listener is already
   * attached, so this only changes which branch runs inside it.
   */
  public void setValidatePassWord(String password) {
    if (!TextUtils.isEmpty(password)) {
      validatePassword = password;
      isUnlockMode = false;
    }
  }

  /**
   * buttonView exists here because both constructors call initViews first. A null info leaves the
   * current buttons and indicators in place.
   */
  public void setThemeNumberInfo(PasswordLayout info) {
    this.themeInfo = info;
    if (themeInfo != null) {
      buttonView.setButtonInfos(themeInfo.numbers);
      indicatorView.setInfos(themeInfo.indicators);
    }
  }

  public void setListener(PasswordCallback listener) {
    callback = listener;
  }

  public AppLockCusotmButtonView getButtonView() {
    return this.buttonView;
  }

  public AppLockCustomIndicatorView getIndicatorView() {
    return this.indicatorView;
  }

  @SuppressLint("WrongConstant") public void initViews() {
    ((LayoutInflater) getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_dyi_custom, this, true);
    buttonView = findViewById(R.id.lock_number_view);
    indicatorView = findViewById(R.id.forIndicator);
    deleteButton = findViewById(R.id.btn_del);
    deleteButton.setOnClickListener(new DeleteClickListener());
    // No stored password selects the setup flow. Otherwise the random-layout preference picks
    // between the unlock and verify listeners.
    if (storedPassword == null) {
      buttonView.setItemClickListener(new SetupKeyListener());
    } else if (storedPassword != null && !randomLayout) {
      buttonView.setItemClickListener(new UnlockKeyListener());
    } else if (storedPassword != null && randomLayout) {
      buttonView.setItemClickListener(new VerifyKeyListener());
    }
    if (buttonView != null) {
      buttonView.setTactileFeedbackEnabled(SharedPrefs.getBooleanPref(getContext(), PrefKeys.vibrateKey, false));
    }
  }

  /**
   * Posted 300 ms after each fourth digit, and also safe to call directly.
   */
  public void clearInput() {
    inputCount = 0;
    inputText = "";
    if (indicatorView != null) {
      indicatorView.reset();
    }
  }

  public class SetupKeyListener implements AppLockCusotmButtonView.OnItemClickListener {
    public SetupKeyListener() {
    }

    @Override
    public void onItemClick(final String input, final int keyIndex) {
      // The guard keeps at most four digits. Count 4 lasts only until the reset below.
      if (inputCount < 4) {
        indicatorView.addItem(inputCount, input, keyIndex);
        inputText += input;
        inputCount++;
      }
      boolean needReset = true;
      // For example, a first entry of 1234 is kept as setupPassword and moves to stage 1. A second
      // 1234 saves it and finishes. A second 1235 stays on stage 1 and shows an error, so only the
      // confirmation is retried.
      if (inputCount == 4) {
        if (isUnlockMode) {
          if (setupStage == 0) {
            if (callback != null) {
              callback.showMessage(getResources().getString(R.string.title_enter_password));
            }
            setupPassword = inputText;
            setupStage++;
          } else if (setupStage == 1) {
            if (setupPassword.equals(inputText)) {
              if (callback != null) {
                callback.showMessage(getResources().getString(R.string.title_save_password));
              }
              setupStage = 0;
              // Saving and finishing happen only when a callback is set. Without one, the stage
              // simply returns to 0. The context must be an Activity or the cast fails.
              if (callback != null) {
                SharedPrefs.setStringPref(getContext(), PrefKeys.passwordDyiKey, setupPassword);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.killActivityKey, true);
                SharedPrefs.setStringPref(getContext(), PrefKeys.passwordTypeKey, "dyi");
                Toast.makeText(getContext(), getResources().getString(R.string.draw_password_success), Toast.LENGTH_SHORT).show();
                ((Activity) getContext()).finish();
              }
            } else {
              needReset = false;
              if (callback != null) {
                callback.showMessage(getResources().getString(R.string.title_dipassword_enter_again));
              }
              setupStage = 1;
            }
          }
        } else {
          if (callback != null) {
            // The match is computed now but delivered after 400 ms, which is after the 300 ms
            // clear.
            new Handler().postDelayed(new NotifyRunnable(validatePassword.equals(inputText)), 400);
          }
        }
        // Reset right away so the next key press starts a new entry even before the indicator
        // clears.
        inputCount = 0;
        inputText = "";

        new Handler().postDelayed(new ClearInputRunnable(), 300);

        // needReset is false only after a mismatched confirmation. The error shows until
        // ClearInputRunnable resets the indicator.
        if (!needReset) {
          indicatorView.showError();
        }
      }
    }

    /**
     * run has no null check on callback. It is only posted when callback was non-null at posting
     * time.
     */
    class NotifyRunnable implements Runnable {
      private final boolean matched;

      NotifyRunnable(boolean matched) {
        this.matched = matched;
      }

      @Override
      public void run() {
        callback.onResult(matched);
      }
    }

    class ClearInputRunnable implements Runnable {
      @Override
      public void run() {
        clearInput();
      }
    }
  }

  public class UnlockKeyListener implements AppLockCusotmButtonView.OnItemClickListener {
    public UnlockKeyListener() {
    }

    @Override
    public void onItemClick(final String input, final int keyIndex) {
      if (inputCount < 4) {
        indicatorView.addItem(inputCount, input, keyIndex);
        inputText += input;
        inputCount++;
      }
      if (inputCount == 4) {
        if (isUnlockMode) {
          // A wrong PIN in unlock mode just resets, with no message. A match finishes the hosting
          // Activity.
          if (inputText.equals(storedPassword)) {
            ((Activity) getContext()).finish();
          }
        } else {
          if (callback != null) {
            new Handler().postDelayed(new NotifyRunnable(validatePassword.equals(inputText)), 400);
          }
        }
        inputCount = 0;
        inputText = "";
        new Handler().postDelayed(new ClearInputRunnable(), 300);
      }
    }

    class NotifyRunnable implements Runnable {
      private final boolean matched;

      NotifyRunnable(boolean matched) {
        this.matched = matched;
      }

      @Override
      public void run() {
        callback.onResult(matched);
      }
    }

    class ClearInputRunnable implements Runnable {
      @Override
      public void run() {
        clearInput();
      }
    }
  }

  public class VerifyKeyListener implements AppLockCusotmButtonView.OnItemClickListener {
    public VerifyKeyListener() {
    }

    @Override
    public void onItemClick(final String input, final int keyIndex) {
      if (inputCount < 4) {
        indicatorView.addItem(inputCount, input, keyIndex);
        inputText += input;
        inputCount++;
      }
      if (inputCount == 4) {
        if (isUnlockMode) {
          if (inputText.equals(storedPassword)) {
            ((Activity) getContext()).finish();
          }
        } else {
          if (callback != null) {
            new Handler().postDelayed(new NotifyRunnable(validatePassword.equals(inputText)), 400);
          }
        }

        inputCount = 0;
        inputText = "";
        new Handler().postDelayed(new ClearInputRunnable(), 300);
      }
    }

    class NotifyRunnable implements Runnable {
      private final boolean matched;

      NotifyRunnable(boolean matched) {
        this.matched = matched;
      }

      @Override
      public void run() {
        callback.onResult(matched);
      }
    }

    class ClearInputRunnable implements Runnable {
      @Override
      public void run() {
        clearInput();
      }
    }
  }

  private class DeleteClickListener implements OnClickListener {

    private DeleteClickListener() {
    }

    public void onClick(View view) {
      // The count drops by one and is clamped to 0..3, so it becomes the index of the digit
      // removed. For example, after three digits the count becomes 2 and indicator item 2 is
      // removed.
      if (inputCount != 0) {
        inputCount -= 1;
        inputCount = inputCount <= 3 ? inputCount : 3;
        inputCount = inputCount < 0 ? 0 : inputCount;
        if (!inputText.equals("")) {
          inputText = inputText.substring(0, inputText.length() - 1);
        }
        indicatorView.removeItem(inputCount);
      }
    }
  }
}
