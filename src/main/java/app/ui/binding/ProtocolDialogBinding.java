package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import f.b.g0;
import f.b.h0;
import f.d0.c;

/**
 * Holds the views of the protocol dialog layout. All eleven child views are required by bind.
 */
public final class ProtocolDialogBinding implements c {
    @g0
    private final ConstraintLayout root;

    @g0
    public final BarmakTextView titleText;

    @g0
    public final ScrollView contentScroll;

    @g0
    public final BarmakTextView detailText;

    @g0
    public final BarmakTextView noteText;

    @g0
    public final BarmakTextView uigText;

    @g0
    public final TextView zhText;

    @g0
    public final BarmakTextView footerText;

    @g0
    public final View divider;

    @g0
    public final View uigLine;

    @g0
    public final View zhLine;

    @g0
    public final View background;

    private ProtocolDialogBinding(@g0 ConstraintLayout root,
            @g0 BarmakTextView titleText,
            @g0 ScrollView contentScroll,
            @g0 BarmakTextView detailText,
            @g0 BarmakTextView noteText,
            @g0 BarmakTextView uigText,
            @g0 TextView zhText,
            @g0 BarmakTextView footerText,
            @g0 View divider,
            @g0 View uigLine,
            @g0 View zhLine,
            @g0 View background) {
        this.root = root;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.detailText = detailText;
        this.noteText = noteText;
        this.uigText = uigText;
        this.zhText = zhText;
        this.footerText = footerText;
        this.divider = divider;
        this.uigLine = uigLine;
        this.zhLine = zhLine;
        this.background = background;
    }

    @g0
    public static ProtocolDialogBinding bind(@g0 View view) {
        // id follows each lookup so the exception names the first view in this order that is not
        // found. Every later lookup is skipped once one fails.
        int id = 2131297385;
        BarmakTextView titleText = (BarmakTextView) view.findViewById(2131297385);
        if (titleText != null) {
            id = R.id.tvMainlayout;
            ScrollView contentScroll = (ScrollView) view.findViewById(R.id.tvMainlayout);
            if (contentScroll != null) {
                id = 2131297434;
                BarmakTextView detailText = (BarmakTextView) view.findViewById(2131297434);
                if (detailText != null) {
                    id = 2131297450;
                    BarmakTextView noteText = (BarmakTextView) view.findViewById(2131297450);
                    if (noteText != null) {
                        id = com.sohu.inputmethod.sogou.R.id.tv_uig;
                        BarmakTextView uigText = (BarmakTextView) view.findViewById(com.sohu.inputmethod.sogou.R.id.tv_uig);
                        if (uigText != null) {
                            id = com.sohu.inputmethod.sogou.R.id.tv_zh;
                            // zhText is looked up as a plain TextView, unlike the other text
                            // fields. Any TextView subclass in the layout passes this cast.
                            TextView zhText = (TextView) view.findViewById(com.sohu.inputmethod.sogou.R.id.tv_zh);
                            if (zhText != null) {
                                id = 2131297547;
                                BarmakTextView footerText = (BarmakTextView) view.findViewById(2131297547);
                                if (footerText != null) {
                                    id = R.id.v_divide;
                                    View divider = view.findViewById(R.id.v_divide);
                                    if (divider != null) {
                                        id = com.sohu.inputmethod.sogou.R.id.v_uig_line;
                                        View uigLine = view.findViewById(com.sohu.inputmethod.sogou.R.id.v_uig_line);
                                        if (uigLine != null) {
                                            id = com.sohu.inputmethod.sogou.R.id.v_zh_line;
                                            View zhLine = view.findViewById(com.sohu.inputmethod.sogou.R.id.v_zh_line);
                                            if (zhLine != null) {
                                                id = R.id.viewBg;
                                                View background = view.findViewById(R.id.viewBg);
                                                if (background != null) {
                                                    // The cast requires view to be the ConstraintLayout
                                                    // at the top of this layout, not a child of it.
                                                    return new ProtocolDialogBinding((ConstraintLayout) view, titleText, contentScroll, detailText, noteText, uigText, zhText, footerText, divider, uigLine, zhLine, background);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @g0
    public static ProtocolDialogBinding inflate(@g0 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @g0
    public static ProtocolDialogBinding inflate(@g0 LayoutInflater layoutInflater, @h0 ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind gets the layout root, not the parent. viewGroup only
        // shapes the root's layout params.
        View root = layoutInflater.inflate(R.layout.dialog_protocol, viewGroup, false);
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
