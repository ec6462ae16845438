/*
 * Binds a FrameLayout root holding a ContentLoadingProgressBar and a WebView. inflate creates the
 * tree, and bind finds both children by id, throwing for the first one absent. A returned binding
 * therefore always carries both.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_webview, a web page with a progress bar while it loads.
 */
public final class OttWebviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ContentLoadingProgressBar loadingProgress;
    @NonNull
    public final WebView webView;

    private OttWebviewBinding(@NonNull FrameLayout rootView, @NonNull ContentLoadingProgressBar loadingProgress,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, this returns the inflated root rather than the parent.
        // Adding it to the parent is left to the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ott_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The progress bar is looked up first, so when both children are missing the error
            // names loadingProgress.
            id = R.id.loadingProgress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new OttWebviewBinding((FrameLayout) rootView, loadingProgress, webView);
        }
        // getResourceName resolves the int id through the root's resources into the readable name
        // used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
