/*
 * Builds a typed handle on the collection list screen: a pull-to-load container, a pull layout, a
 * RecyclerView, an empty-state group with text, icon and refresh button, and a loading view.
 * inflate produces the layout root and hands it to bind. bind looks each child up in order and
 * returns a binding only when all eight are present. Otherwise it reports the first absent id by
 * resource name in a NullPointerException.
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

/**
 * View Binding for FragmentMineDoutuCollect.
 */
public final class FragmentMineDoutuCollectBinding implements ViewBinding {

    /**
     * Non-null for the life of the instance; set once from the view that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BasePullLoadMoreView pullLoadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView pageIcon;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final View loadingView;

    private FragmentMineDoutuCollectBinding(@NonNull ConstraintLayout rootView,
            @NonNull BasePullLoadMoreView pullLoadMoreView, @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout,
            @NonNull TextView infoText, @NonNull ImageView pageIcon, @NonNull Button refreshButton,
            @NonNull View loadingView) {
        this.rootView = rootView;
        this.pullLoadMoreView = pullLoadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.infoText = infoText;
        this.pageIcon = pageIcon;
        this.refreshButton = refreshButton;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineDoutuCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineDoutuCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from the app's own R, named in full, because the imported R in this
        // file is skin.support.R. Inflation never attaches; a true attachToParent is handled below
        // and needs a non-null parent.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.fragment_mine_doutu_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineDoutuCollectBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the code after the labeled block can name the
        // view that was missing.
        int id;
        // Any missing view breaks out to the error below.
        missingId: {
            id = 2131296448;
            // Cast before the null check, so a view of another class with this id throws
            // ClassCastException rather than reaching the break.
            BasePullLoadMoreView pullLoadMoreView = (BasePullLoadMoreView) rootView.findViewById(id);
            if (pullLoadMoreView == null) {
                break missingId;
            }

            id = 2131296449;
            QMUIPullLayout pullLayout = (QMUIPullLayout) rootView.findViewById(id);
            if (pullLayout == null) {
                break missingId;
            }

            id = 2131296450;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131296683;
            LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            // These three ids resolve through the imported skin.support.R, unlike the literal ids
            // and the layout id. Any id value works with findViewById as long as the inflated tree
            // contains a view carrying it.
            id = R.id.myloading_page_infor;
            TextView infoText = (TextView) rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.myloading_page_iv;
            ImageView pageIcon = (ImageView) rootView.findViewById(id);
            if (pageIcon == null) {
                break missingId;
            }

            id = R.id.myloading_page_refresh;
            Button refreshButton = (Button) rootView.findViewById(id);
            if (refreshButton == null) {
                break missingId;
            }

            id = 2131297585;
            // Left uncast, so any view class in the layout satisfies this lookup.
            View loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens last, so a root of another type fails only
            // after every child was found.
            return new FragmentMineDoutuCollectBinding((ConstraintLayout) rootView, pullLoadMoreView,
                    pullLayout, recyclerView, emptyLayout, infoText, pageIcon, refreshButton,
                    loadingView);
        }
        // The failing id is converted to its resource name for the message. If that id has no
        // resource entry, getResourceName throws Resources.NotFoundException instead.
        String message = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
