/*
 * Key names for preferences read and written through SharedPrefs; SettingFragment uses lockerKey,
 * showLineKey, vibrateKey and passwordTypeKey. Only windowErrorKey is final, so the rest can be
 * reassigned at runtime, which would change which stored entry later reads and writes address.
 */
package com.app.lock.applicationlock212.models;

public class PrefKeys {
    public static String viewFirstAccessKey = "view_first_access";
    public static final String windowErrorKey = "window_error";
    public static String appSelectKey = "app_select";
    public static String selectedLockAppKey = "selected_to_lock_app";
    public static String timeSelectLockAppKey = "time_select_lock_app";
    public static String showViewKey = "show_view";
    public static String currentPasswordKey = "appLock_current_password";
    public static String passwordIdKey = "id_password";
    /**
     * Same string as LockConstants.KEY_TYPE_PASSWORD.
     */
    public static String passwordTypeKey = "type_password";
    public static String passwordTypeIdKey = "id_type_password";
    public static String iconOnKey = "icon_on";
    public static String iconOffKey = "icon_off";
    public static String backgroundKey = "background";
    public static String background2Key = "background2";
    public static String checkKey = "check";
    public static String lineColorKey = "line_color";
    public static String iconPasswordKey = "icon_password";
    public static String iconPasswordUpKey = "icon_password_up";
    public static String killActivityKey = "kill_activity";
    public static String backgroundDyiKey = "background_dyi";
    public static String passwordDyiKey = "password_dyi";
    public static String setDialogDyiKey = "set_dialog_dyi";
    public static String lockerKey = "locker";
    /**
     * The show-password switch in SettingFragment stores its state under this key.
     */
    public static String showLineKey = "show_line";
    public static String vibrateKey = "vibrate";
}
