/*
 * Receives a reply's body text with the code the caller chose.
 */
package com.valmenix.networking;

public interface IResponseListener {
    void onSuccess(String response, int requestCode);
}
