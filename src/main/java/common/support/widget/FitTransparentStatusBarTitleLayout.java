package common.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The title bar of a screen drawn under a transparent status bar: it pads its top by the status
 * bar's height so that its children sit below the status bar.
 */
public class FitTransparentStatusBarTitleLayout extends RelativeLayout {
    public FitTransparentStatusBarTitleLayout(Context context) {
        this(context, null);
    }

    public FitTransparentStatusBarTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }
}
