/*
 * Holds typed references to the children of an expression item layout: a RecyclerView, an inner
 * ConstraintLayout and two BarmakTextView fields. bind checks the four children one after another
 * and builds the holder only when every lookup succeeds. inflate creates the view tree and routes
 * it through bind. The root is cast to ConstraintLayout only after all four lookups succeed, so a
 * missing child is reported before any cast failure.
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

import common.view.BarmakTextView;

public final class ExpressionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final BarmakTextView firstTextView;
    @NonNull
    public final BarmakTextView secondTextView;

    private ExpressionItemBinding(@NonNull ConstraintLayout rootLayout,
             @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout layout,
             @NonNull BarmakTextView firstTextView, @NonNull BarmakTextView secondTextView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.layout = layout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @NonNull
    public static ExpressionItemBinding bind(@NonNull View view) {
        // Each failed branch falls through to the single throw with id left at the last lookup
        // tried. For example, a missing second text view puts 2131296826 in the message.
        int id = 2131296822;
        RecyclerView recyclerView = view.findViewById(2131296822);
        if(recyclerView != null) {
            id = 2131296824;
            ConstraintLayout layout = view.findViewById(2131296824);
            if(layout != null) {
                id = 2131296825;
                BarmakTextView firstTextView = view.findViewById(2131296825);
                if(firstTextView != null) {
                    id = 2131296826;
                    BarmakTextView secondTextView = view.findViewById(2131296826);
                    if(secondTextView != null) {
                        return new ExpressionItemBinding(((ConstraintLayout)view), recyclerView, layout, firstTextView, secondTextView);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static ExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ExpressionItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. attachToParent then decides whether addView runs, and it needs
        // a non-null parent when true.
        View root = inflater.inflate(R.layout.item_fragment_expression, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ExpressionItemBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
