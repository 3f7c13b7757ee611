package common.support.model.event;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Posted on EventBus for the share screen: the Umeng media to share, the platform and the path of
 * the picture.
 */
public class ShareEvent {
    public BaseMediaObject shareObject;
    public SHARE_MEDIA shareMedia;
    public String path;
}
