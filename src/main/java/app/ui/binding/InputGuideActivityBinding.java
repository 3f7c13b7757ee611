/*
 * Gives typed access to the activity_input_guide layout. Its LinearLayout root holds five
 * ConstraintLayout sections, a title, five images, a progress bar, five texts and a background
 * view. inflate builds the tree and calls bind. bind resolves all eighteen children in a fixed
 * order and either returns a binding holding every one of them or throws for the first that is
 * missing. The binding only stores these references, and getRoot hands back the LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class InputGuideActivityBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This is the view handed to bind. Its type is LinearLayout rather than ConstraintLayout, so
     * getRoot's return type is LinearLayout too.
     */
    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * bind looks up the five section containers first, so a missing section is reported before any
     * of the views that follow it.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutFirst;

    @androidx.annotation.NonNull
    public final ConstraintLayout layoutSecond;

    @androidx.annotation.NonNull
    public final ConstraintLayout layoutThird;

    @androidx.annotation.NonNull
    public final ConstraintLayout layoutFourth;

    @androidx.annotation.NonNull
    public final ConstraintLayout layoutFifth;

    @androidx.annotation.NonNull
    public final BarmakTextView guideTitle;

    @androidx.annotation.NonNull
    public final ImageView appLogo;

    @androidx.annotation.NonNull
    public final ImageView firstImage;

    @androidx.annotation.NonNull
    public final ImageView secondImage;

    @androidx.annotation.NonNull
    public final ImageView chineseIcon;

    @androidx.annotation.NonNull
    public final ImageView thirdImage;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final BarmakTextView firstText;

    @androidx.annotation.NonNull
    public final BarmakTextView secondText;

    @androidx.annotation.NonNull
    public final BarmakTextView thirdText;

    @androidx.annotation.NonNull
    public final BarmakTextView fourthText;

    @androidx.annotation.NonNull
    public final BarmakTextView fifthText;

    /**
     * Held as a plain View, so only View methods are available without a cast. It is the last
     * lookup in bind.
     */
    @androidx.annotation.NonNull
    public final View langBackground;

    /**
     * Only bind calls this, and only after confirming that every argument is non-null, so the
     * non-null annotations on the fields hold for any instance.
     */
    private InputGuideActivityBinding(@androidx.annotation.NonNull LinearLayout root, @androidx.annotation.NonNull ConstraintLayout layoutFirst,
            @androidx.annotation.NonNull ConstraintLayout layoutSecond,
            @androidx.annotation.NonNull ConstraintLayout layoutThird,
            @androidx.annotation.NonNull ConstraintLayout layoutFourth,
            @androidx.annotation.NonNull ConstraintLayout layoutFifth,
            @androidx.annotation.NonNull BarmakTextView guideTitle,
            @androidx.annotation.NonNull ImageView appLogo,
            @androidx.annotation.NonNull ImageView firstImage,
            @androidx.annotation.NonNull ImageView secondImage,
            @androidx.annotation.NonNull ImageView chineseIcon,
            @androidx.annotation.NonNull ImageView thirdImage,
            @androidx.annotation.NonNull ProgressBar progressBar,
            @androidx.annotation.NonNull BarmakTextView firstText,
            @androidx.annotation.NonNull BarmakTextView secondText,
            @androidx.annotation.NonNull BarmakTextView thirdText,
            @androidx.annotation.NonNull BarmakTextView fourthText,
            @androidx.annotation.NonNull BarmakTextView fifthText,
            @androidx.annotation.NonNull View langBackground) {
        this.root = root;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.guideTitle = guideTitle;
        this.appLogo = appLogo;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.chineseIcon = chineseIcon;
        this.thirdImage = thirdImage;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.langBackground = langBackground;
    }

    @androidx.annotation.NonNull
    public static InputGuideActivityBinding bind(@androidx.annotation.NonNull View view) {
        // bind walks the children in a fixed nested order, and id always holds the id of the
        // lookup in progress. When a lookup fails, the exception therefore names exactly that
        // child. For example, if layoutFirst through appLogo resolve but firstImage does not, id
        // is 2131296881 when the chain falls through.
        int id = 2131296515;
        ConstraintLayout layoutFirst = (ConstraintLayout) view.findViewById(2131296515);
        if (layoutFirst != null) {
            id = 2131296519;
            ConstraintLayout layoutSecond = (ConstraintLayout) view.findViewById(2131296519);
            if (layoutSecond != null) {
                id = 2131296520;
                ConstraintLayout layoutThird = (ConstraintLayout) view.findViewById(2131296520);
                if (layoutThird != null) {
                    id = 2131296528;
                    ConstraintLayout layoutFourth = (ConstraintLayout) view.findViewById(2131296528);
                    if (layoutFourth != null) {
                        id = 2131296531;
                        ConstraintLayout layoutFifth = (ConstraintLayout) view.findViewById(2131296531);
                        if (layoutFifth != null) {
                            // From here on, ids mix literals and named constants from several R
                            // classes. Each one is stored in id the same way and goes through the
                            // same findViewById on this tree.
                            id = R.id.guide_title;
                            BarmakTextView guideTitle = (BarmakTextView) view.findViewById(R.id.guide_title);
                            if (guideTitle != null) {
                                id = R.id.ivAppLogo;
                                ImageView appLogo = (ImageView) view.findViewById(R.id.ivAppLogo);
                                if (appLogo != null) {
                                    id = 2131296881;
                                    ImageView firstImage = (ImageView) view.findViewById(2131296881);
                                    if (firstImage != null) {
                                        id = 2131296882;
                                        ImageView secondImage = (ImageView) view.findViewById(2131296882);
                                        if (secondImage != null) {
                                            // This id comes from another package's R class.
                                            // findViewById still searches only view and its
                                            // descendants, so the inflated layout must contain a
                                            // view with that id.
                                            id = com.sohu.inputmethod.sogou.R.id.ivChinese;
                                            ImageView chineseIcon = (ImageView) view.findViewById(com.sohu.inputmethod.sogou.R.id.ivChinese);
                                            if (chineseIcon != null) {
                                                id = 2131296916;
                                                ImageView thirdImage = (ImageView) view.findViewById(2131296916);
                                                if (thirdImage != null) {
                                                    id = com.sohu.inputmethod.sogou.R.id.pbProgress;
                                                    ProgressBar progressBar = (ProgressBar) view.findViewById(com.sohu.inputmethod.sogou.R.id.pbProgress);
                                                    if (progressBar != null) {
                                                        id = 2131297393;
                                                        BarmakTextView firstText = (BarmakTextView) view.findViewById(2131297393);
                                                        if (firstText != null) {
                                                            id = 2131297437;
                                                            BarmakTextView secondText = (BarmakTextView) view.findViewById(2131297437);
                                                            if (secondText != null) {
                                                                id = 2131297458;
                                                                BarmakTextView thirdText = (BarmakTextView) view.findViewById(2131297458);
                                                                if (thirdText != null) {
                                                                    id = 2131297463;
                                                                    BarmakTextView fourthText = (BarmakTextView) view.findViewById(2131297463);
                                                                    if (fourthText != null) {
                                                                        id = 2131297464;
                                                                        BarmakTextView fifthText = (BarmakTextView) view.findViewById(2131297464);
                                                                        if (fifthText != null) {
                                                                            id = R.id.viewLangBg;
                                                                            // No cast is needed, since any View type satisfies
                                                                            // this field.
                                                                            View langBackground = view.findViewById(R.id.viewLangBg);
                                                                            if (langBackground != null) {
                                                                                // The root cast is unchecked. A layout whose root is
                                                                                // not a LinearLayout throws ClassCastException here,
                                                                                // and only after every child lookup has succeeded.
                                                                                return new InputGuideActivityBinding((LinearLayout) view, layoutFirst, layoutSecond, layoutThird, layoutFourth, layoutFifth, guideTitle, appLogo, firstImage, secondImage, chineseIcon, thirdImage, progressBar, firstText, secondText, thirdText, fourthText, fifthText, langBackground);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the remembered id into
        // the full package:type/name string used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public static InputGuideActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater) {
        // Works the same as inflating with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InputGuideActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @androidx.annotation.Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the if below decides whether to add the root.
        // Passing viewGroup anyway lets it generate layout params for the root.
        View root = layoutInflater.inflate(R.layout.activity_input_guide, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, a null viewGroup fails here with NullPointerException
            // before bind runs.
            viewGroup.addView(root);
        }
        // bind runs after the add. A missing child therefore throws while the root is already
        // inside viewGroup.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        // Returns the same instance on every call; the binding keeps no other state.
        return this.root;
    }
}
