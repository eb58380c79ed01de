/*
 * Holds typed references to the eight required child views of the dialog_base_custom layout, under
 * a LinearLayout root. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up each child in the order the fields are declared and builds a binding only when all
 * eight are present. Otherwise it throws a NullPointerException that names the first id it could
 * not find.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class DialogBaseCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ll_dialog_button is the same id used in cus_dialog_btn. Each binding resolves it only inside
   * its own root.
   */
  @NonNull
  public final LinearLayout llDialogButton;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainDialog;

  /**
   * Typed as ProgressBar, so the view declared at pb_loading may be any ProgressBar subclass.
   * Another type fails with ClassCastException during bind.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The view at sv_content must be a ScrollView or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvButtonFirst;

  @NonNull
  public final TextView tvButtonThird;

  @NonNull
  public final TextView tvDialogContent;

  /**
   * The constructor is private, so instances come only from bind, after all eight lookups have
   * succeeded.
   */
  private DialogBaseCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogButton, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMainDialog, @NonNull ProgressBar pbLoading,
      @NonNull ScrollView svContent, @NonNull TextView tvButtonFirst,
      @NonNull TextView tvButtonThird, @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.llDialogButton = llDialogButton;
    this.llMain = llMain;
    this.llMainDialog = llMainDialog;
    this.pbLoading = pbLoading;
    this.svContent = svContent;
    this.tvButtonFirst = tvButtonFirst;
    this.tvButtonThird = tvButtonThird;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets default layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The view is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_base_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run from ll_dialog_button to tv_dialog_content. If ll_main is missing, the remaining
    // six are never looked up and the error names ll_main.
    missingView: {
      id = R.id.ll_dialog_button;
      LinearLayout llDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (llDialogButton == null) {
        break missingView;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingView;
      }

      id = R.id.ll_main_dialog;
      LinearLayout llMainDialog = ViewBindings.findChildViewById(rootView, id);
      if (llMainDialog == null) {
        break missingView;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingView;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingView;
      }

      id = R.id.tv_button_first;
      TextView tvButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonFirst == null) {
        break missingView;
      }

      id = R.id.tv_button_third;
      TextView tvButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonThird == null) {
        break missingView;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingView;
      }

      // The LinearLayout cast of the root comes last, so a root of another type throws
      // ClassCastException only after all eight children were found.
      return new DialogBaseCustomBinding((LinearLayout) rootView, llDialogButton, llMain,
          llMainDialog, pbLoading, svContent, tvButtonFirst, tvButtonThird, tvDialogContent);
    }
    // Reached only via a break, so id is the missing view's id, shown in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
