/*
 * Binds the views of the item_fragment_doutu layout to typed fields so callers avoid repeated
 * findViewById calls. Either inflate overload creates the view tree and hands it to bind. bind
 * looks up four required children under the root and throws if any is absent. getRoot then returns
 * the root that bind received. Instances are immutable and only bind creates them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DoutuItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final BarmakTextView textOne;

    @NonNull
    public final BarmakTextView textTwo;

    /**
     * Private, so bind is the only way to build an instance. Because bind null-checks every child
     * first, the non-null annotations on the fields hold.
     */
    private DoutuItemBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list,
            @NonNull ConstraintLayout itemLayout,
            @NonNull BarmakTextView textOne,
            @NonNull BarmakTextView textTwo) {
        this.root = root;
        this.list = list;
        this.itemLayout = itemLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @NonNull
    public static DoutuItemBinding bind(@NonNull View view) {
        // id is set before each lookup, so when a lookup returns null the exception names the view
        // that was not found. For example, with the list missing, the chain falls through with id
        // still 2131296814.
        int id = 2131296814;
        RecyclerView list = (RecyclerView) view.findViewById(2131296814);
        if (list != null) {
            id = 2131296815;
            ConstraintLayout itemLayout = (ConstraintLayout) view.findViewById(2131296815);
            if (itemLayout != null) {
                id = 2131296816;
                BarmakTextView textOne = (BarmakTextView) view.findViewById(2131296816);
                if (textOne != null) {
                    id = 2131296817;
                    BarmakTextView textTwo = (BarmakTextView) view.findViewById(2131296817);
                    if (textTwo != null) {
                        // The root is cast without a check. A root that is not a ConstraintLayout
                        // throws ClassCastException here rather than the NullPointerException
                        // below.
                        return new DoutuItemBinding((ConstraintLayout) view, list, itemLayout, textOne, textTwo);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DoutuItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DoutuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_fragment_doutu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
