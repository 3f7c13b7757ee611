/*
 * Binds the emoticon screen layout to seven typed child fields: a LinearLayout, a FrameLayout, a
 * RelativeLayout, an ImageView and three BarmakTextView fields. bind looks them up in declaration
 * order through nested null checks and records each id before its lookup, so the exception names
 * the first one missing. It then wraps the root cast to ConstraintLayout. inflate builds the tree
 * from the emoticon layout resource and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class MineEmoticonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final BarmakTextView textView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BarmakTextView textViewTwo;
    /**
     * This is the last lookup bind checks, keyed by the activity_mine_emoticon_sysnlogin id.
     */
    @NonNull
    public final BarmakTextView sysnLoginTextView;

    /**
     * Argument order matches bind's lookup order. textView and textViewTwo share a type, so
     * swapping them would compile silently.
     */
    private MineEmoticonBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout linearLayout,
             @NonNull BarmakTextView textView, @NonNull FrameLayout frameLayout,
             @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull BarmakTextView textViewTwo,
             @NonNull BarmakTextView sysnLoginTextView) {
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.textViewTwo = textViewTwo;
        this.sysnLoginTextView = sysnLoginTextView;
    }

    @NonNull
    public static MineEmoticonBinding bind(@NonNull View view) {
        // Three lookups use named R ids and four use raw integers. Both kinds land in id, so the
        // error message resolves a readable resource name either way.
        int id = R.id.activity_mine_emoticon_bg;
        LinearLayout linearLayout = view.findViewById(R.id.activity_mine_emoticon_bg);
        if(linearLayout != null) {
            id = 2131296357;
            BarmakTextView textView = view.findViewById(2131296357);
            if(textView != null) {
                id = R.id.activity_mine_emoticon_frameLayout;
                FrameLayout frameLayout = view.findViewById(R.id.activity_mine_emoticon_frameLayout);
                if(frameLayout != null) {
                    id = 2131296359;
                    RelativeLayout relativeLayout = view.findViewById(2131296359);
                    if(relativeLayout != null) {
                        id = 2131296360;
                        ImageView imageView = view.findViewById(2131296360);
                        if(imageView != null) {
                            id = 2131296361;
                            BarmakTextView textViewTwo = view.findViewById(2131296361);
                            if(textViewTwo != null) {
                                id = R.id.activity_mine_emoticon_sysnlogin;
                                BarmakTextView sysnLoginTextView = view.findViewById(R.id.activity_mine_emoticon_sysnlogin);
                                if(sysnLoginTextView != null) {
                                    // The root is cast only once all seven children are found, so
                                    // a view whose root is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    return new MineEmoticonBinding(((ConstraintLayout)view), linearLayout, textView, frameLayout, relativeLayout, imageView, textViewTwo, sysnLoginTextView);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static MineEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
        return MineEmoticonBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static MineEmoticonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params. The attach, if any, is done by the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mine_emoticon, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return MineEmoticonBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind received, typed as ConstraintLayout.
        return this.rootLayout;
    }
}
