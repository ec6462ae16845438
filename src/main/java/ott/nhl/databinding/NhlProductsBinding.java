/*
 * Binds the nhl_products layout. Its ConstraintLayout root holds a content container, a header
 * image, title and description text, a RecyclerView, select and restore buttons, a LoadingScreen
 * and an included toolbar. inflate inflates the layout detached, attaches it on request and hands
 * the root to bind. bind resolves the nine children in order; the toolbar is found as a plain View
 * and then bound through ToolbarBinding. Any missing view stops binding with a
 * NullPointerException.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ott.nhl.R;

/**
 * Unlike the other fields, toolbarLayout holds a ToolbarBinding rather than a view.
 */
public final class NhlProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LoadingScreen loadingScreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private NhlProductsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull TextView description, @NonNull ImageView header,
      @NonNull LoadingScreen loadingScreen, @NonNull RecyclerView recyclerView,
      @NonNull TextView restoreButton, @NonNull MaterialButton selectButton,
      @NonNull TextView title, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.header = header;
    this.loadingScreen = loadingScreen;
    this.recyclerView = recyclerView;
    this.restoreButton = restoreButton;
    this.selectButton = selectButton;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Passing attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.nhl_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Each failed lookup breaks out with id set, so the code after the block reports the first
    // missing view.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because the included toolbar is bound separately below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found. Any exception thrown by ToolbarBinding.bind
      // propagates unchanged and never reaches the message below.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NhlProductsBinding((ConstraintLayout) rootView, content, description, header,
          loadingScreen, recyclerView, restoreButton, selectButton, title, binding_toolbarLayout);
    }
    // Example: if recyclerView is missing, id is R.id.recyclerView and the message ends in
    // id/recyclerView; the later lookups, including the toolbar, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
