/*
 * Binds the content-box layout to its ContentLoadingProgressBar, the only child view it exposes;
 * other children stay reachable only through getRoot. inflate builds the tree and calls bind,
 * which checks for the progress bar by id and returns a binding or throws naming the missing view.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.module_content_box. ModuleContentBoxViewHolder finds the header, tabs, drop-downs and
 * list by id itself and reads only the progress bar through this binding.
 */
public final class ModuleContentBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * ContentLoadingProgressBar's show and hide apply minimum delay and display times, so quick
     * loads need not flash it.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingProgress;

    private ModuleContentBoxBinding(@NonNull LinearLayout rootView,
            @NonNull ContentLoadingProgressBar loadingProgress) {
        this.rootView = rootView;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleContentBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; it is attached in the following step when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.module_content_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleContentBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loadingProgress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            // Throws ClassCastException unless the layout root is a LinearLayout.
            return new ModuleContentBoxBinding((LinearLayout) rootView, loadingProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
