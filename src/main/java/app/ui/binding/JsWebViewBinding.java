package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.about.jsbridge.BridgeWebView;
import com.umeng.R;

import f.b.g0;
import f.b.h0;
import f.d0.c;

public final class JsWebViewBinding implements c {
    @g0
    private final ConstraintLayout root;

    @g0
    public final BridgeWebView webView;

    private JsWebViewBinding(@g0 ConstraintLayout root, @g0 BridgeWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    /**
     * Only one view is looked up, so its ID is written straight into the error message without a
     * tracking variable.
     */
    @g0
    public static JsWebViewBinding bind(@g0 View view) {
        BridgeWebView webView = (BridgeWebView) view.findViewById(R.id.webView);
        if (webView != null) {
            // The cast requires view to be the ConstraintLayout at the top of this layout.
            return new JsWebViewBinding((ConstraintLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.webView)));
    }

    @g0
    public static JsWebViewBinding inflate(@g0 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @g0
    public static JsWebViewBinding inflate(@g0 LayoutInflater layoutInflater, @h0 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(com.jalnodor.client.fast.R.layout.activity_jswebview, viewGroup, false);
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
