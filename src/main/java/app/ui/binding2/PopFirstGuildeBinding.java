/*
 * Binds the pop_first_guilde layout, whose root is a LinearLayout, with twenty-two children: ten
 * ImageViews, six ConstraintLayouts and six LottieAnimationViews. bind looks up each child by ID
 * in a fixed order, nesting one if per lookup. Only the innermost branch builds an instance, so
 * any missing ID skips every remaining lookup and throws with that ID's name. The inflate methods
 * create the layout, optionally add it to a parent, and delegate to bind. The binding only stores
 * references: it never starts, stops or configures any widget or animation.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.barmark.inputmethod.R;

public final class PopFirstGuildeBinding implements ViewBinding {
    /**
     * The view given to bind. getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * imageView and imageView2 take their names straight from their IDs. Like the iv_ fields, they
     * are plain ImageViews.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    /**
     * The ten ImageView fields, the six ConstraintLayout fields and the six LottieAnimationView
     * fields come in the alphabetical order of their IDs. Lookups in bind and constructor
     * parameters use the same order.
     */
    @NonNull
    public final ImageView ivDoutuText;

    @NonNull
    public final ImageView ivExpression;

    @NonNull
    public final ImageView ivExpressionText;

    @NonNull
    public final ImageView ivKeyboard;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ImageView ivSettingText;

    @NonNull
    public final ImageView ivWord;

    @NonNull
    public final ImageView ivWordText;

    /**
     * Each lay_ ID must name a ConstraintLayout, because bind casts to that class; a different
     * layout type throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout layDoutu;

    @NonNull
    public final ConstraintLayout layExpression;

    @NonNull
    public final ConstraintLayout layFirst;

    @NonNull
    public final ConstraintLayout laySecond;

    @NonNull
    public final ConstraintLayout laySpace;

    @NonNull
    public final ConstraintLayout layWord;

    /**
     * LottieAnimationView is the Lottie library's animation widget. bind only casts and stores
     * these references; playback is left to callers.
     */
    @NonNull
    public final LottieAnimationView lottieDoutuHand;

    @NonNull
    public final LottieAnimationView lottieExpressionHand;

    @NonNull
    public final LottieAnimationView lottieJianpanHand;

    @NonNull
    public final LottieAnimationView lottieSettingHand;

    /**
     * Bound from lottie_space. It is the one Lottie field without the Hand suffix, which matters
     * when searching the layout for it.
     */
    @NonNull
    public final LottieAnimationView lottieSpace;

    @NonNull
    public final LottieAnimationView lottieWordHand;

    /**
     * The twenty-three parameters come in three runs of one type each: ten ImageViews, six
     * ConstraintLayouts, then six LottieAnimationViews. Within a run, swapping two arguments still
     * compiles but binds the wrong widget.
     */
    private PopFirstGuildeBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imageView10, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout constraintLayout6, @NonNull LottieAnimationView lottieAnimationView, @NonNull LottieAnimationView lottieAnimationView2, @NonNull LottieAnimationView lottieAnimationView3, @NonNull LottieAnimationView lottieAnimationView4, @NonNull LottieAnimationView lottieAnimationView5, @NonNull LottieAnimationView lottieAnimationView6) {
        this.rootView = linearLayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        // Numbered parameters map to fields in order from imageView3. For example, imageView3 is
        // ivDoutuText, imageView6 is ivKeyboard, and imageView10 is ivWordText.
        this.ivDoutuText = imageView3;
        this.ivExpression = imageView4;
        this.ivExpressionText = imageView5;
        this.ivKeyboard = imageView6;
        this.ivSetting = imageView7;
        this.ivSettingText = imageView8;
        this.ivWord = imageView9;
        this.ivWordText = imageView10;
        // constraintLayout through constraintLayout6 map in order to layDoutu, layExpression,
        // layFirst, laySecond, laySpace and layWord.
        this.layDoutu = constraintLayout;
        this.layExpression = constraintLayout2;
        this.layFirst = constraintLayout3;
        this.laySecond = constraintLayout4;
        this.laySpace = constraintLayout5;
        this.layWord = constraintLayout6;
        // lottieAnimationView through lottieAnimationView6 map in order to the doutu, expression,
        // jianpan, setting, space and word fields.
        this.lottieDoutuHand = lottieAnimationView;
        this.lottieExpressionHand = lottieAnimationView2;
        this.lottieJianpanHand = lottieAnimationView3;
        this.lottieSettingHand = lottieAnimationView4;
        this.lottieSpace = lottieAnimationView5;
        this.lottieWordHand = lottieAnimationView6;
    }

    @NonNull
    public static PopFirstGuildeBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the throw can name it. For example, if the
        // first ten ImageViews resolve but lay_doutu does not, i equals R.id.lay_doutu at the
        // throw, and no ConstraintLayout or Lottie lookup runs.
        int i = R.id.imageView;
        // findViewById checks the root and its descendants. A lookup that succeeds before a later
        // one fails has no side effect, because its result is simply dropped.
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        if (imageView != null) {
            i = R.id.imageView2;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            if (imageView2 != null) {
                i = R.id.iv_doutu_text;
                ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_doutu_text);
                if (imageView3 != null) {
                    i = R.id.iv_expression;
                    ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_expression);
                    if (imageView4 != null) {
                        i = R.id.iv_expression_text;
                        ImageView imageView5 = (ImageView) view.findViewById(R.id.iv_expression_text);
                        if (imageView5 != null) {
                            i = R.id.iv_keyboard;
                            ImageView imageView6 = (ImageView) view.findViewById(R.id.iv_keyboard);
                            if (imageView6 != null) {
                                i = R.id.iv_setting;
                                ImageView imageView7 = (ImageView) view.findViewById(R.id.iv_setting);
                                if (imageView7 != null) {
                                    i = R.id.iv_setting_text;
                                    ImageView imageView8 = (ImageView) view.findViewById(R.id.iv_setting_text);
                                    if (imageView8 != null) {
                                        i = R.id.iv_word;
                                        ImageView imageView9 = (ImageView) view.findViewById(R.id.iv_word);
                                        if (imageView9 != null) {
                                            i = R.id.iv_word_text;
                                            ImageView imageView10 = (ImageView) view.findViewById(R.id.iv_word_text);
                                            if (imageView10 != null) {
                                                // From here the casts switch to ConstraintLayout. An
                                                // ID that exists with another view type throws
                                                // ClassCastException rather than the missing-view
                                                // NullPointerException.
                                                i = R.id.lay_doutu;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.lay_doutu);
                                                if (constraintLayout != null) {
                                                    i = R.id.lay_expression;
                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.lay_expression);
                                                    if (constraintLayout2 != null) {
                                                        i = R.id.lay_first;
                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(R.id.lay_first);
                                                        if (constraintLayout3 != null) {
                                                            i = R.id.lay_second;
                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) view.findViewById(R.id.lay_second);
                                                            if (constraintLayout4 != null) {
                                                                i = R.id.lay_space;
                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) view.findViewById(R.id.lay_space);
                                                                if (constraintLayout5 != null) {
                                                                    i = R.id.lay_word;
                                                                    ConstraintLayout constraintLayout6 = (ConstraintLayout) view.findViewById(R.id.lay_word);
                                                                    if (constraintLayout6 != null) {
                                                                        // The last six lookups cast to LottieAnimationView
                                                                        // under the same rule: a wrong type throws
                                                                        // ClassCastException, an absent ID falls through to
                                                                        // the throw below.
                                                                        i = R.id.lottie_doutu_hand;
                                                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_doutu_hand);
                                                                        if (lottieAnimationView != null) {
                                                                            i = R.id.lottie_expression_hand;
                                                                            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) view.findViewById(R.id.lottie_expression_hand);
                                                                            if (lottieAnimationView2 != null) {
                                                                                i = R.id.lottie_jianpan_hand;
                                                                                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) view.findViewById(R.id.lottie_jianpan_hand);
                                                                                if (lottieAnimationView3 != null) {
                                                                                    i = R.id.lottie_setting_hand;
                                                                                    LottieAnimationView lottieAnimationView4 = (LottieAnimationView) view.findViewById(R.id.lottie_setting_hand);
                                                                                    if (lottieAnimationView4 != null) {
                                                                                        i = R.id.lottie_space;
                                                                                        LottieAnimationView lottieAnimationView5 = (LottieAnimationView) view.findViewById(R.id.lottie_space);
                                                                                        if (lottieAnimationView5 != null) {
                                                                                            i = R.id.lottie_word_hand;
                                                                                            LottieAnimationView lottieAnimationView6 = (LottieAnimationView) view.findViewById(R.id.lottie_word_hand);
                                                                                            if (lottieAnimationView6 != null) {
                                                                                                // Reached only when all twenty-two lookups are
                                                                                                // non-null. The root is cast to LinearLayout, so
                                                                                                // bind must be given the root of this layout or
                                                                                                // another LinearLayout root.
                                                                                                return new PopFirstGuildeBinding((LinearLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, lottieAnimationView, lottieAnimationView2, lottieAnimationView3, lottieAnimationView4, lottieAnimationView5, lottieAnimationView6);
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
                    }
                }
            }
        }
        // Reports the package:type/entry name of the first ID that was not found, as held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PopFirstGuildeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no LayoutParams from a container until it is added
        // somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PopFirstGuildeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup is used only to build LayoutParams. attachToRoot is false, so the inflated
        // root, not viewGroup, is what bind receives.
        View inflate = layoutInflater.inflate(R.layout.pop_first_guilde, viewGroup, false);
        // When z is true, viewGroup must be non-null because addView is called on it. The view is
        // attached before bind runs.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same object that was passed to bind, on every call.
        return this.rootView;
    }
}
