/*
 * Wraps the Umeng share SDK behind a lazily created singleton that sends emoji, image or web-link
 * content to a chosen platform. Each share method first checks whether the target app is
 * installed, showing a toast and stopping if it is not. It then builds a ShareAction whose
 * callback logs each step and forwards success, cancel or error to the one registered
 * ShareListener. Emoji and image shares set AppState.isSharing to true, while the web share sets
 * it to false 500 ms after any outcome. release calls the SDK's release on the instance obtained
 * for an activity.
 */
package share;

import android.app.Activity;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import common.support.R;

import app.core.AppState;
import app.ui.AppUiKt;
import app.storage.Logger2;

/**
 * Share manage module
 */
public final class ShareManager {
    /**
     * Being volatile lets the double-checked creation in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile ShareManager instance;
    /**
     * Only one listener is held at a time. Callbacks read this field when they fire, so a listener
     * set after share() still gets the outcome, and a null field drops it without error.
     */
    private ShareListener listener;

    /**
     * Receiver for share outcomes, fed by the SDK callbacks built in each share method.
     */
    public interface ShareListener {
        void onSuccess(SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media, Throwable t);
    }

    public interface ProgressListener {
        void onProgress(int total);
    }

    /**
     * The unsynchronized first test keeps later calls lock-free. The second test inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 判断是否未安装，未安装的话 提示未安装
     */
    public boolean handleNotInstalled(AppCompatActivity activity , SHARE_MEDIA media, int weixinId, int qqId, int sinaId) {
        // Returns true when the app for media is not installed, so callers abort. Platforms
        // outside the three groups below also return true, just without a toast.
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            // Each group formats its resource id with the platform's display name as the argument,
            // so one string id can serve all three; the share methods pass
            // R.string.not_install_app for every slot.
            if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                AppUiKt.showLongToast(activity.getResources().getString(weixinId, "微信"));
            } else if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
                AppUiKt.showLongToast(activity.getResources().getString(qqId, "QQ"));
            } else if (media == SHARE_MEDIA.SINA) {
                AppUiKt.showLongToast(activity.getResources().getString(sinaId, "微博"));
            }
            return true;
        }
        return false;
    }

    /**
     * Direct sharing of expression images
     *
     * @param activity Subclasses of native Activity
     * @param emoji    Emoticons that share content
     */
    public void shareEmoji(AppCompatActivity activity, UMEmoji emoji, SHARE_MEDIA media) {
        // A true result means the app is absent and any toast has already been shown, so nothing
        // is shared.
        if (handleNotInstalled(activity,media,R.string.not_install_app,R.string.not_install_app,R.string.not_install_app)) {
            return;
        }
        // Set before the share starts so other code can see one in progress; nothing in this
        // method sets it back to false.
        AppState.isSharing = true;

        // The emoji goes in a ShareContent passed through setShareContent, whereas shareImage
        // hands its media to withMedia.
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = emoji;
        new ShareAction(activity)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onResult");
                        // The null check lets a share run with no listener registered; the same
                        // guard appears in every callback.
                        if (listener != null) {
                            listener.onSuccess(share_media);
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger2.debug("Share", "call onError");
                        if (listener != null) {
                            listener.onError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onCancel");
                        if (listener != null) {
                            listener.onCancel(share_media);
                        }
                    }
                })
                .setShareContent(shareContent)
                .share();
    }

    /**
     * Shared picture
     *
     * @param activity Subclasses of native Activity
     * @param image   Images that share content
     */
    public void shareImage(AppCompatActivity activity, UMImage image, SHARE_MEDIA media) {
        if (handleNotInstalled(activity,media,R.string.not_install_app,R.string.not_install_app,R.string.not_install_app)) {
            return;
        }
        // The same flag as in shareEmoji, likewise left set by this method.
        AppState.isSharing = true;
        new ShareAction(activity)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.info("Share", "call onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger2.info("Share", "call onResult");
                        if (listener != null) {
                            listener.onSuccess(share_media);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger2.info("Share", "call onError");
                        if (listener != null) {
                            listener.onError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger2.info("Share", "call onCancel");
                        if (listener != null) {
                            listener.onCancel(share_media);
                        }
                    }
                })
                .withMedia(image)
                .share();

    }


    /**
     * Shared Link
     *
     * @param activity Subclasses of native Activity
     * @param web   Link that share content
     */
    public void shareWeb(AppCompatActivity activity, UMWeb web, SHARE_MEDIA media) {
        if (handleNotInstalled(activity,media,R.string.not_install_app,R.string.not_install_app,R.string.not_install_app)) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so shareWeb must run on a thread
        // that has one, normally the main thread. The delayed resets below run on that thread.
        Handler handler = new Handler();
        new ShareAction(activity)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onResult");
                        if (listener != null) {
                            listener.onSuccess(share_media);
                        }
                        // isSharing is set to false half a second after the result rather than at
                        // once. Error and cancel post the same delayed reset, so every outcome
                        // ends with the flag false once the runnable runs.
                        handler.postDelayed(()-> AppState.isSharing = false,500L);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger2.debug("Share", "call onError");
                        if (listener != null) {
                            listener.onError(share_media, throwable);
                        }
                        handler.postDelayed(()-> AppState.isSharing = false,500L);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger2.debug("Share", "call onCancel");
                        if (listener != null) {
                            listener.onCancel(share_media);
                        }
                        handler.postDelayed(()-> AppState.isSharing = false,500L);
                    }
                })
                .withMedia(web)
                .share();

    }
    /**
     * Passes through to the SDK's release for the instance bound to this activity.
     */
    public void release(Activity activity) {
        UMShareAPI.get(activity).release();
    }

}
