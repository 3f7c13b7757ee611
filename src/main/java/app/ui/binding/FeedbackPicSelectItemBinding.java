package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import f.b.g0;
import f.b.h0;
import f.d0.c;

/**
 * Holds the views of one picture entry in the feedback picture selector.
 */
public final class FeedbackPicSelectItemBinding implements c {
    @g0
    private final ConstraintLayout root;

    @g0
    public final ConstraintLayout layout;

    @g0
    public final ImageView picture;

    @g0
    public final BarmakTextView description;

    private FeedbackPicSelectItemBinding(@g0 ConstraintLayout root,
            @g0 ConstraintLayout layout,
            @g0 ImageView picture,
            @g0 BarmakTextView description) {
        this.root = root;
        this.layout = layout;
        this.picture = picture;
        this.description = description;
    }

    @g0
    public static FeedbackPicSelectItemBinding bind(@g0 View view) {
        // The root doubles as the layout field. It is cast, not looked up, so it can never be the
        // missing view. A root that is not a ConstraintLayout throws ClassCastException here,
        // before any lookup.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = 2131296911;
        ImageView picture = (ImageView) view.findViewById(2131296911);
        if (picture != null) {
            id = R.id.tvDesc;
            BarmakTextView description = (BarmakTextView) view.findViewById(R.id.tvDesc);
            if (description != null) {
                // root and layout are passed the same object.
                return new FeedbackPicSelectItemBinding(layout, layout, picture, description);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @g0
    public static FeedbackPicSelectItemBinding inflate(@g0 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @g0
    public static FeedbackPicSelectItemBinding inflate(@g0 LayoutInflater layoutInflater, @h0 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_feedback_pic_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // f.d0.c
    @g0
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
