// Stand-in for skin-support (skin.support), written from its callers: a skinnable view that says
// through value() whether it takes part in reskinning.
package skin.support.widget;

public interface SkinCompatValueSupportable extends SkinCompatSupportable {
    boolean value();
}
