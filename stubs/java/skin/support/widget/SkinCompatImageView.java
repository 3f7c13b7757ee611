// Stand-in for skin-support (skin.support), written from its callers: an ImageView whose src and
// background resources are looked up through the current skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int srcResId;
    private final int backgroundResId;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        srcResId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        backgroundResId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "background", 0);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (srcResId != 0) setImageDrawable(SkinCompatResources.getDrawable(getContext(), srcResId));
        if (backgroundResId != 0) setBackground(SkinCompatResources.getDrawable(getContext(), backgroundResId));
    }
}
