package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import f.b.g0;
import f.b.h0;
import f.d0.c;

/**
 * Holds the views of one item in the doutu list. Each field is found once in bind.
 */
public final class DoutuItemBinding implements c {
    @g0
    private final ConstraintLayout root;

    @g0
    public final RecyclerView list;

    @g0
    public final ConstraintLayout itemLayout;

    @g0
    public final BarmakTextView textOne;

    @g0
    public final BarmakTextView textTwo;

    private DoutuItemBinding(@g0 ConstraintLayout root, @g0 RecyclerView list,
            @g0 ConstraintLayout itemLayout,
            @g0 BarmakTextView textOne,
            @g0 BarmakTextView textTwo) {
        this.root = root;
        this.list = list;
        this.itemLayout = itemLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @g0
    public static DoutuItemBinding bind(@g0 View view) {
        // id follows each lookup so the exception names the first missing view of the four. Later
        // lookups are skipped once one fails.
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
                        // The cast requires view to be the ConstraintLayout at the top of this
                        // layout.
                        return new DoutuItemBinding((ConstraintLayout) view, list, itemLayout, textOne, textTwo);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @g0
    public static DoutuItemBinding inflate(@g0 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @g0
    public static DoutuItemBinding inflate(@g0 LayoutInflater layoutInflater, @h0 ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind gets the inflated root rather than the parent.
        View root = layoutInflater.inflate(R.layout.item_fragment_doutu, viewGroup, false);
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
