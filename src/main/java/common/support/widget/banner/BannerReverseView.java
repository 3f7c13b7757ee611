package common.support.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.Banner;

/**
 * A youth Banner that turns its pages the other way: its pager lays pages out right to left, as
 * the app's Uyghur screens read.
 */
public class BannerReverseView extends Banner {
    public BannerReverseView(Context context) {
        this(context, null);
    }

    public BannerReverseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewPager2().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
