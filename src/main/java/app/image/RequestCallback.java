/*
 * Reports how an image request ends: either success or error.
 */
package app.image;

public interface RequestCallback {
    void onSuccess();
    void onError();
}
