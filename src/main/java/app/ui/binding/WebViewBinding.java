/*
 * Binds the activity_webview layout, whose RelativeLayout root holds a WebView. inflate and
 * inflateInto inflate the layout unattached, attach it by hand when asked, and pass it to bind.
 * bind needs the WebView present or throws, naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.umeng.R;

public final class WebViewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView webView;

    private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflateInto(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only for layout parameters during inflation; a true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // The WebView ID is taken from the imported R class, while the layout comes from the app R
        // class.
        WebView webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            String missingName = rootView.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // The root must be a RelativeLayout or this cast throws ClassCastException.
        return new WebViewBinding((RelativeLayout) rootView, webView);
    }
}
