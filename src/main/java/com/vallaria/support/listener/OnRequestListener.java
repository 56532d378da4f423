/*
 * UserRequestController posts one of these per started request, on the main thread.
 */
package com.vallaria.support.listener;

public interface OnRequestListener {

    void onSuccess(Object object);

    void onFail(String msg);
}
