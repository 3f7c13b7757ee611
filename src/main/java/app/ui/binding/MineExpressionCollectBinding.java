/*
 * Holds typed references to the views of the fragment_mine_expression_collect layout: a pull
 * layout with a load-more view and a recycler list, an empty-state block with text, icon and
 * refresh button, and one more plain view. inflate delegates to inflateInto, which inflates the
 * layout unattached, adds it to the parent by hand if asked, and then calls bind. bind can also be
 * called alone on a view that already holds this layout. bind either returns a binding with every
 * view found or throws, so no public field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;

import skin.support.R;

public final class MineExpressionCollectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasePullLoadMoreView loadMoreView;

    @NonNull
    public final QMUIPullLayout pullLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final Button refreshButton;

    @NonNull
    public final View bottomView;

    private MineExpressionCollectBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull BasePullLoadMoreView loadMoreView,
                                         @NonNull QMUIPullLayout pullLayout,
                                         @NonNull RecyclerView recyclerView,
                                         @NonNull LinearLayout emptyLayout,
                                         @NonNull TextView infoText,
                                         @NonNull ImageView emptyIcon,
                                         @NonNull Button refreshButton,
                                         @NonNull View bottomView) {
        this.rootView = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.infoText = infoText;
        this.emptyIcon = emptyIcon;
        this.refreshButton = refreshButton;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineExpressionCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no layout parameters from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static MineExpressionCollectBinding inflateInto(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflation always uses attachToRoot false, so the inflater returns the layout's own root
        // rather than the parent, which is what bind needs. A given parent still supplies layout
        // parameters. Attaching is done by hand below, and parent must be non-null whenever
        // attachToParent is true or addView fails with a NullPointerException.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.fragment_mine_expression_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineExpressionCollectBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's ID. For example, if vLoadMore and vPullLayout are found but vRecyclerView is not,
        // the error names vRecyclerView and the later lookups are skipped.
        missingId:
        {
            id = com.jalnodor.client.fast.R.id.vLoadMore;
            BasePullLoadMoreView loadMoreView = rootView.findViewById(id);
            if (loadMoreView != null) {
                id = com.jalnodor.client.fast.R.id.vPullLayout;
                QMUIPullLayout pullLayout = rootView.findViewById(id);
                if (pullLayout != null) {
                    id = com.jalnodor.client.fast.R.id.vRecyclerView;
                    RecyclerView recyclerView = rootView.findViewById(id);
                    if (recyclerView != null) {
                        id = com.jalnodor.client.fast.R.id.emptyLayout;
                        LinearLayout emptyLayout = rootView.findViewById(id);
                        if (emptyLayout != null) {
                            // The three empty-state IDs come from the imported R class, not from
                            // the app R class used for the other IDs and the layout.
                            id = R.id.myloading_page_infor;
                            TextView infoText = rootView.findViewById(id);
                            if (infoText != null) {
                                id = R.id.myloading_page_iv;
                                ImageView emptyIcon = rootView.findViewById(id);
                                if (emptyIcon != null) {
                                    id = R.id.myloading_page_refresh;
                                    Button refreshButton = rootView.findViewById(id);
                                    if (refreshButton != null) {
                                        id = com.jalnodor.client.fast.R.id.view2;
                                        View bottomView = rootView.findViewById(id);
                                        if (bottomView != null) {
                                            return new MineExpressionCollectBinding((ConstraintLayout) rootView, loadMoreView, pullLayout, recyclerView, emptyLayout, infoText, emptyIcon, refreshButton, bottomView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; the success path returns from inside
            // the nested checks.
            break missingId;
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
