/*
 * Takes a share request that arrives as a sticky event when the screen registers, passes the share
 * object to the ShareManager method that matches its type, and closes at once. Results of the
 * screens the share starts come back through onActivityResult to UMShareAPI. onDestroy unregisters
 * and hands the activity to ShareManager.release.
 */
package share;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import common.support.model.event.ShareEvent;

/**
 * Transparent share screen (Router.openTransparent): it takes the sticky ShareEvent that ShareHelper posts, shares
 * it through ShareManager and closes.
 */
@Route(path = "/share/transparent")
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscriber is sticky, a ShareEvent posted before this screen started is
        // delivered during this call.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onShareEvent(ShareEvent event) {
        // Removing the sticky event keeps it from reaching a later share screen a second time. An
        // object of none of the three types shares nothing, but the screen still finishes.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.shareObject instanceof UMEmoji) {
            ShareManager.getInstance().shareEmoji(this, (UMEmoji) event.shareObject, event.shareMedia);
        } else if (event.shareObject instanceof UMImage) {
            ShareManager.getInstance().shareImage(this, (UMImage) event.shareObject, event.shareMedia);
        } else if (event.shareObject instanceof UMWeb) {
            ShareManager.getInstance().shareWeb(this, (UMWeb) event.shareObject, event.shareMedia);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ShareManager.getInstance().release(this);
        super.onDestroy();
    }
}
