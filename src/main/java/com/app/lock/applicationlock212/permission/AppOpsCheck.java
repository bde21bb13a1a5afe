package com.app.lock.applicationlock212.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

public class AppOpsCheck {

    /**
     * Checks app op 24 for the current app through AppOpsManager.checkOp, called by reflection.
     * @return true if the op is allowed or in default mode, or if the check can't be made; otherwise false
     */
    @SuppressWarnings("rawtypes")
    public static boolean isAppOpAllowed(Context context){
        try{
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return true;
            }
            final Class appOpsCls = appOpsManager.getClass();
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // method ends in the catch block and yields true.
            Method checkOpMtd = appOpsCls.getMethod("checkOp", int.class, int.class, String.class);
            if (checkOpMtd == null) {
                return true;
            }
            // Outside an incoming binder call, Binder.getCallingUid() returns this process's own
            // uid.
            int result = (Integer) checkOpMtd.invoke(appOpsManager,
                    24, Binder.getCallingUid(), context.getPackageName());
            if (result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_DEFAULT) {
                return true;
            }
            return false;
        }catch (Exception e){
            return true;
        }
    }
}
