/*
 * Binds a FrameLayout root holding two ChipGroups, two LinearLayouts, a LoadingScreen and a
 * TextView. inflate creates the tree, and bind resolves the six children by id in a fixed order.
 * The binding is built only when all six exist; otherwise bind throws with the name of the first
 * absent id. The references are final, so callers use them directly without null checks.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

/**
 * Binding for R.layout.settings_page: the language and portal choices and the app version.
 */
public final class SettingsPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ChipGroup languageChipGroup;
    @NonNull
    public final LinearLayout languageSettings;
    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final ChipGroup portalChipGroup;
    @NonNull
    public final LinearLayout portalSettings;
    @NonNull
    public final TextView version;

    private SettingsPageBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup languageChipGroup,
            @NonNull LinearLayout languageSettings, @NonNull LoadingScreen loadingScreen,
            @NonNull ChipGroup portalChipGroup, @NonNull LinearLayout portalSettings, @NonNull TextView version) {
        this.rootView = rootView;
        this.languageChipGroup = languageChipGroup;
        this.languageSettings = languageSettings;
        this.loadingScreen = loadingScreen;
        this.portalChipGroup = portalChipGroup;
        this.portalSettings = portalSettings;
        this.version = version;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so this call returns the FrameLayout itself; any parent
        // only informs its layout params.
        View root = inflater.inflate(R.layout.settings_page, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsPageBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that the throw after the block can name
        // whichever lookup broke out.
        missingId: {
            id = R.id.languageChipGroup;
            ChipGroup languageChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (languageChipGroup == null) {
                break missingId;
            }
            id = R.id.languageSettings;
            LinearLayout languageSettings = ViewBindings.findChildViewById(rootView, id);
            if (languageSettings == null) {
                break missingId;
            }
            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }
            id = R.id.portalChipGroup;
            ChipGroup portalChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (portalChipGroup == null) {
                break missingId;
            }
            id = R.id.portalSettings;
            LinearLayout portalSettings = ViewBindings.findChildViewById(rootView, id);
            if (portalSettings == null) {
                break missingId;
            }
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }
            return new SettingsPageBinding((FrameLayout) rootView, languageChipGroup, languageSettings,
                    loadingScreen, portalChipGroup, portalSettings, version);
        }
        // Example: if languageChipGroup and languageSettings are found but loadingScreen is
        // absent, the message names loadingScreen. The portal views and version are then never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
