/*
 * Receives integer progress updates for an image load through one method.
 */
package app.image;

public interface ProgressListener {
    void onProgress(int progress);
}
