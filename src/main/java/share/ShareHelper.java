package share;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;

import common.support.model.event.ShareEvent;

import java.io.File;

import app.route.Router;
import app.storage.Logger2;

import org.greenrobot.eventbus.EventBus;

public class ShareHelper {
    /**
     * Only QQ and WEIXIN produce a share; any other platform returns without posting. WEIXIN sends
     * imagePath as an emoji with thumbPath as its thumbnail, so thumbPath must be non-null there.
     * QQ ignores thumbPath.
     */
    public static void shareToPlatform(SHARE_MEDIA shareMedia, File imagePath,File thumbPath, Context context) {
        UMImage image;
        switch (shareMedia) {
            case QQ:
                image = new UMImage(context,imagePath);
                break;
            case WEIXIN:
                image = new UMEmoji(context,imagePath );
                image.setThumb(new UMImage(context,thumbPath));
                Logger2.log("thumbPath: " + thumbPath.getAbsolutePath());
                break;
            default:
                return ;
        }
        ShareEvent event = new ShareEvent();
        event.shareObject = image;
        event.shareMedia = shareMedia;
        event.path = imagePath.getPath();
        postShareEvent(event,context);
    }


    /**
     * Nothing happens when shareObject is null. Otherwise the transparent route is opened before
     * the event is posted sticky on EventBus.
     */
    private static void postShareEvent(ShareEvent event,Context context) {
        if (event.shareObject != null) {
            Router.openTransparent(context);
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * Navigation runs with "is_route_intercept" set to true, and only then is the event
     * posted sticky on EventBus.
     */
    public static void navigateAndPost(Context context,ShareEvent event,String path) {
         ARouter.getInstance().build(path).withBoolean("is_route_intercept",true).navigation(context);
         EventBus.getDefault().postSticky(event);
    }
}
