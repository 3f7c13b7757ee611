// Stand-in for skin-support (skin.support), written from its callers: a skinnable ImageView for
// vector icons whose tint colour also comes from the current skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;

public class VectorSkinImageView extends SkinCompatImageView {

    private int tintResId;

    public VectorSkinImageView(Context context) {
        this(context, null);
    }

    public VectorSkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintResId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "tint", 0);
        applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (tintResId != 0) setImageTintList(SkinCompatResources.getColorStateList(getContext(), tintResId));
    }
}
