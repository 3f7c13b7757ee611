/*
 * Binds the dialog_protocol layout under a ConstraintLayout root. It holds a title, a scroll
 * container, detail, note and footer texts, and two texts with matching line views. It also holds
 * a divider and a background. inflate builds the tree and passes it to bind, which resolves the
 * eleven children in a fixed order and throws for the first one missing. getRoot returns the root
 * bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ProtocolDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BarmakTextView titleText;

    /**
     * Typed as ScrollView, so its scrolling methods are available without a cast.
     */
    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final BarmakTextView detailText;

    @NonNull
    public final BarmakTextView noteText;

    @NonNull
    public final BarmakTextView uigText;

    /**
     * bind casts this one only to TextView, so any TextView in the layout with this id satisfies
     * it. The neighbouring text fields require the more specific type.
     */
    @NonNull
    public final TextView zhText;

    @NonNull
    public final BarmakTextView footerText;

    @NonNull
    public final View divider;

    /**
     * uigLine and zhLine are looked up right after the divider, in the same uig-then-zh order as
     * their text fields.
     */
    @NonNull
    public final View uigLine;

    @NonNull
    public final View zhLine;

    @NonNull
    public final View background;

    /**
     * Only bind calls this, after all eleven lookups returned non-null, so every public field is
     * set for the lifetime of the binding.
     */
    private ProtocolDialogBinding(@NonNull ConstraintLayout root,
            @NonNull BarmakTextView titleText,
            @NonNull ScrollView contentScroll,
            @NonNull BarmakTextView detailText,
            @NonNull BarmakTextView noteText,
            @NonNull BarmakTextView uigText,
            @NonNull TextView zhText,
            @NonNull BarmakTextView footerText,
            @NonNull View divider,
            @NonNull View uigLine,
            @NonNull View zhLine,
            @NonNull View background) {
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

    @NonNull
    public static ProtocolDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the message names the failing view. If noteText
        // is missing, for example, id was set to 2131297450 just before its lookup, even though
        // titleText through detailText were found.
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
                        // These four ids come from another package's R class. The lookups still
                        // search only this view tree, so the layout must define them.
                        id = com.sohu.inputmethod.sogou.R.id.tv_uig;
                        BarmakTextView uigText = (BarmakTextView) view.findViewById(com.sohu.inputmethod.sogou.R.id.tv_uig);
                        if (uigText != null) {
                            id = com.sohu.inputmethod.sogou.R.id.tv_zh;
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
                                                    // The root cast is unchecked. If the layout root is
                                                    // not a ConstraintLayout, this throws
                                                    // ClassCastException after every child has been
                                                    // found.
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
        // Only the first missing view is named. getResourceName converts the stored id to its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProtocolDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the root's layout attributes get no container to produce
        // params from.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ProtocolDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so viewGroup only supplies layout params here, and the if
        // below decides whether to add the root.
        View root = layoutInflater.inflate(R.layout.dialog_protocol, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(root);
        }
        // bind runs after the add, so a missing child throws while the root already sits in
        // viewGroup.
        return bind(root);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
