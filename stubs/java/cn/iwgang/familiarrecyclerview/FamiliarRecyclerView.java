// Stand-in for FamiliarRecyclerView (cn.iwgang.familiarrecyclerview), written from its callers:
// the layouts use it as a plain RecyclerView and call none of its extras.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FamiliarRecyclerView extends RecyclerView {

    public FamiliarRecyclerView(Context context) {
        super(context);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
