package com.ixdano.jsoap.misc;

/**
 * What SOAPManager reports back. onSuccess gets the reply off the UI thread and returns a String,
 * which onPostExec then gets on the UI thread; onError (UI thread) gets 0 for a network error, 1
 * when the reply could not be handled.
 */
public interface JSoapCallback {
    String onSuccess(Object result);

    void onError(int errorCode);

    void onPostExec(String callBackResponce);
}
