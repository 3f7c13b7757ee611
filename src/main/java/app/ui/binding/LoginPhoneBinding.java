/*
 * Gives the phone login screen one typed field for each required child of its layout: a
 * ConstraintLayout Barrier and Group, a CheckBox, an edit text, a SeparatorPhoneEditView, a title
 * bar layout, five image views, nine text views and two plain views. bind runs these twenty-two
 * lookups in field order, nesting each inside the previous success, and the constructor receives
 * them in that same order. The first null ends the chain with a NullPointerException carrying that
 * view's resource name. inflate creates the tree from the activity layout and delegates to bind,
 * and getRoot returns the outer ConstraintLayout for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.jalnodor.client.fast.view.SeparatorPhoneEditView;

import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakEditText;
import common.view.BarmakTextView;

public final class LoginPhoneBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
     * rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * A Barrier is a ConstraintLayout helper placed at the outermost edge of the views it
     * references. It is required here like any other child, so removing it from the layout makes
     * bind throw.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final BarmakEditText editText;
    @NonNull
    public final BarmakTextView textView;
    @NonNull
    public final SeparatorPhoneEditView phoneEditView;
    @NonNull
    public final BarmakTextView secondTextView;
    /**
     * Looked up with an id from skin.support.R rather than the app's own R, so the view in the
     * layout must carry that library id.
     */
    @NonNull
    public final FitTransparentStatusBarTitleLayout titleLayout;
    /**
     * A Group is a ConstraintLayout helper that applies visibility and elevation changes to every
     * view it references, so toggling it affects several children at once.
     */
    @NonNull
    public final Group group;
    /**
     * backImageView and closeImageView also resolve through skin.support.R ids. Together with the
     * title layout, these are the only three lookups in this class that use that class.
     */
    @NonNull
    public final ImageView backImageView;
    @NonNull
    public final ImageView closeImageView;
    @NonNull
    public final ImageView firstIconView;
    @NonNull
    public final ImageView secondIconView;
    @NonNull
    public final ImageView thirdIconView;
    @NonNull
    public final BarmakTextView titleTextView;
    @NonNull
    public final BarmakTextView subtitleTextView;
    @NonNull
    public final BarmakTextView phoneDescOneTextView;
    @NonNull
    public final BarmakTextView phoneDescThreeTextView;
    @NonNull
    public final BarmakTextView hintTextView;
    @NonNull
    public final BarmakTextView actionTextView;
    @NonNull
    public final BarmakTextView confirmTextView;
    /**
     * headBgView and lineView are typed as plain View, so any view class at those ids satisfies
     * bind.
     */
    @NonNull
    public final View headBgView;
    @NonNull
    public final View lineView;

    /**
     * Parameters arrive in the same order as bind's lookups. Many of them share a type, so
     * swapping two BarmakTextView or ImageView arguments would still compile but bind fields to
     * the wrong children.
     */
    private LoginPhoneBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
            @NonNull CheckBox checkBox, @NonNull BarmakEditText editText, @NonNull BarmakTextView textView,
            @NonNull SeparatorPhoneEditView phoneEditView, @NonNull BarmakTextView secondTextView,
            @NonNull FitTransparentStatusBarTitleLayout titleLayout, @NonNull Group group,
            @NonNull ImageView backImageView, @NonNull ImageView closeImageView, @NonNull ImageView firstIconView, @NonNull ImageView secondIconView,
            @NonNull ImageView thirdIconView, @NonNull BarmakTextView titleTextView, @NonNull BarmakTextView subtitleTextView,
            @NonNull BarmakTextView phoneDescOneTextView, @NonNull BarmakTextView phoneDescThreeTextView, @NonNull BarmakTextView hintTextView,
            @NonNull BarmakTextView actionTextView, @NonNull BarmakTextView confirmTextView, @NonNull View headBgView,
            @NonNull View lineView) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.checkBox = checkBox;
        this.editText = editText;
        this.textView = textView;
        this.phoneEditView = phoneEditView;
        this.secondTextView = secondTextView;
        this.titleLayout = titleLayout;
        this.group = group;
        this.backImageView = backImageView;
        this.closeImageView = closeImageView;
        this.firstIconView = firstIconView;
        this.secondIconView = secondIconView;
        this.thirdIconView = thirdIconView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.phoneDescOneTextView = phoneDescOneTextView;
        this.phoneDescThreeTextView = phoneDescThreeTextView;
        this.hintTextView = hintTextView;
        this.actionTextView = actionTextView;
        this.confirmTextView = confirmTextView;
        this.headBgView = headBgView;
        this.lineView = lineView;
    }

    @NonNull
    public static LoginPhoneBinding bind(@NonNull View view) {
        // Lookups mix symbolic ids from R and skin.support.R with raw integers. id is reassigned
        // before each one, so whichever lookup returns null, the exception below names that exact
        // view.
        int id = R.id.barrier;
        Barrier barrier = view.findViewById(R.id.barrier);
        if(barrier != null) {
            id = 2131296497;
            CheckBox checkBox = view.findViewById(2131296497);
            if(checkBox != null) {
                id = 2131296635;
                BarmakEditText editText = view.findViewById(2131296635);
                if(editText != null) {
                    id = 2131296636;
                    BarmakTextView textView = view.findViewById(2131296636);
                    if(textView != null) {
                        id = 2131296637;
                        SeparatorPhoneEditView phoneEditView = view.findViewById(2131296637);
                        if(phoneEditView != null) {
                            id = 2131296638;
                            BarmakTextView secondTextView = view.findViewById(2131296638);
                            if(secondTextView != null) {
                                // This is the seventh lookup. Reaching it means the six above,
                                // from the barrier to secondTextView, were all found.
                                id = skin.support.R.id.fbarTitle;
                                FitTransparentStatusBarTitleLayout titleLayout = view.findViewById(skin.support.R.id.fbarTitle);
                                if(titleLayout != null) {
                                    id = 2131296704;
                                    Group group = view.findViewById(2131296704);
                                    if(group != null) {
                                        id = skin.support.R.id.ivBack;
                                        ImageView backImageView = view.findViewById(skin.support.R.id.ivBack);
                                        if(backImageView != null) {
                                            id = skin.support.R.id.ivClose;
                                            ImageView closeImageView = view.findViewById(skin.support.R.id.ivClose);
                                            if(closeImageView != null) {
                                                id = 2131296888;
                                                ImageView firstIconView = view.findViewById(2131296888);
                                                if(firstIconView != null) {
                                                    id = 2131296889;
                                                    ImageView secondIconView = view.findViewById(2131296889);
                                                    if(secondIconView != null) {
                                                        id = 2131296900;
                                                        ImageView thirdIconView = view.findViewById(2131296900);
                                                        if(thirdIconView != null) {
                                                            id = 2131297412;
                                                            BarmakTextView titleTextView = view.findViewById(2131297412);
                                                            if(titleTextView != null) {
                                                                id = 2131297423;
                                                                BarmakTextView subtitleTextView = view.findViewById(2131297423);
                                                                if(subtitleTextView != null) {
                                                                    id = R.id.tvPhoneDescOne;
                                                                    BarmakTextView phoneDescOneTextView = view.findViewById(R.id.tvPhoneDescOne);
                                                                    if(phoneDescOneTextView != null) {
                                                                        id = R.id.tvPhoneDescThree;
                                                                        BarmakTextView phoneDescThreeTextView = view.findViewById(R.id.tvPhoneDescThree);
                                                                        if(phoneDescThreeTextView != null) {
                                                                            id = 2131297441;
                                                                            BarmakTextView hintTextView = view.findViewById(2131297441);
                                                                            if(hintTextView != null) {
                                                                                id = 2131297449;
                                                                                BarmakTextView actionTextView = view.findViewById(2131297449);
                                                                                if(actionTextView != null) {
                                                                                    id = 2131297545;
                                                                                    BarmakTextView confirmTextView = view.findViewById(2131297545);
                                                                                    if(confirmTextView != null) {
                                                                                        id = R.id.viewHeadBg;
                                                                                        View headBgView = view.findViewById(R.id.viewHeadBg);
                                                                                        if(headBgView != null) {
                                                                                            id = R.id.viewLine;
                                                                                            View lineView = view.findViewById(R.id.viewLine);
                                                                                            if(lineView != null) {
                                                                                                // Reached only after all twenty-two lookups return
                                                                                                // non-null. The root itself is cast to
                                                                                                // ConstraintLayout here, so a root of another class
                                                                                                // throws ClassCastException instead of the
                                                                                                // missing-view error.
                                                                                                return new LoginPhoneBinding(((ConstraintLayout)view), barrier, checkBox, editText, textView, phoneEditView, secondTextView, titleLayout, group, backImageView, closeImageView, firstIconView, secondIconView, thirdIconView, titleTextView, subtitleTextView, phoneDescOneTextView, phoneDescThreeTextView, hintTextView, actionTextView, confirmTextView, headBgView, lineView);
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

        // getResourceName turns the stored integer into a package:type/name string. If the id were
        // unknown to these resources, it would throw Resources.NotFoundException instead of
        // building this message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is never
        // attached.
        return LoginPhoneBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching. parent is used only to build layout
        // params for the root, and the separate addView performs the attach, so bind always
        // receives the inflated root rather than parent.
        View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
        if(attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }

        return LoginPhoneBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object that bind received, which is either the view inflate created or
        // the view the caller passed to bind.
        return this.rootLayout;
    }
}
