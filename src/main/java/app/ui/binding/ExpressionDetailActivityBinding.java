/*
 * Binds the activity_expression_detail layout, whose only required child is a RecyclerView under a
 * ConstraintLayout root. inflate creates the layout and calls bind, which fails with a
 * NullPointerException if the RecyclerView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

public final class ExpressionDetailActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    private ExpressionDetailActivityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * No parent, so nothing is attached and no container layout params apply.
     */
    @NonNull
    public static ExpressionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressionDetailActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_expression_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single child there is no ID to track: the one lookup either succeeds or the method
     * throws naming that ID.
     */
    @NonNull
    public static ExpressionDetailActivityBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(2131296348);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131296348)));
        }
        // The root must be a ConstraintLayout; any other type throws ClassCastException here.
        return new ExpressionDetailActivityBinding((ConstraintLayout) rootView, recyclerView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
