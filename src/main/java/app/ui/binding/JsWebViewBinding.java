/*
 * Binds the activity_jswebview layout, a ConstraintLayout root holding a single BridgeWebView
 * child. inflate creates the tree and calls bind, which either returns a binding or throws if the
 * web view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.about.jsbridge.BridgeWebView;
import com.umeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class JsWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BridgeWebView webView;

    private JsWebViewBinding(@NonNull ConstraintLayout root, @NonNull BridgeWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @NonNull
    public static JsWebViewBinding bind(@NonNull View view) {
        // The id comes from a separately imported R class, while the layout comes from the app's
        // fully qualified R. With only one lookup, there is no need to track which id failed.
        BridgeWebView webView = (BridgeWebView) view.findViewById(R.id.webView);
        if (webView != null) {
            // The root cast is unchecked, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new JsWebViewBinding((ConstraintLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.webView)));
    }

    @NonNull
    public static JsWebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static JsWebViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params. attachToRoot stays false, and the if below
        // adds the root, which needs a non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(com.jalnodor.client.fast.R.layout.activity_jswebview, viewGroup, false);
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
