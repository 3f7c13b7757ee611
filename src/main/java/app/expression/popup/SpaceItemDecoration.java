/*
 * Pads every RecyclerView item by 2 dp on all four sides, so two neighbouring items end up 4 dp
 * apart.
 */
package app.expression.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.Dp;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 2;
    private final Context context;

    public SpaceItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dp value is converted to pixels on every call rather than stored.
        int spacing = Dp.dpToPx(SPACING_DP);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
