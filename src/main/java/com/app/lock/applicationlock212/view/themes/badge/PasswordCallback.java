package com.app.lock.applicationlock212.view.themes.badge;

/**
 * Receives progress messages from a password pad and the delayed match result of a verification
 * attempt.
 */
public interface PasswordCallback {
  void onPasswordChanged(String password);
  void onResult(boolean value);
  void showMessage(String message);
}
