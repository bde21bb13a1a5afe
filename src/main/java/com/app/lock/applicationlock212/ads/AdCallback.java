/*
 * Callback contract with one method that receives a result object and an integer status.
 */
package com.app.lock.applicationlock212.ads;

public interface AdCallback {
    void onResult(Object data, int status);
}
