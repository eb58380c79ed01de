/*
 * Holds typed references to the button row of the cus_dialog_btn layout: a LinearLayout root, a
 * ll_dialog_button container and two TextViews. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind. bind requires all three children and throws a
 * NullPointerException that names the first one missing.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class CusDialogBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id ll_dialog_button also appears in dialog_base_custom. Each binding searches only its own
   * root, so the two do not conflict.
   */
  @NonNull
  public final LinearLayout llDialogButton;

  @NonNull
  public final TextView tvApplyBtn;

  @NonNull
  public final TextView tvCancelBtn;

  /**
   * The constructor is private, so a binding exists only after bind has found all three children.
   */
  private CusDialogBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogButton, @NonNull TextView tvApplyBtn,
      @NonNull TextView tvCancelBtn) {
    this.rootView = rootView;
    this.llDialogButton = llDialogButton;
    this.tvApplyBtn = tvApplyBtn;
    this.tvCancelBtn = tvCancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDialogBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDialogBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params only. The view is added afterwards, and this
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cus_dialog_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDialogBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order ll_dialog_button, tv_apply_btn, tv_cancel_btn. If both
    // TextViews are missing, the message names tv_apply_btn and tv_cancel_btn is never looked up.
    missingView: {
      id = R.id.ll_dialog_button;
      LinearLayout llDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (llDialogButton == null) {
        break missingView;
      }

      id = R.id.tv_apply_btn;
      TextView tvApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyBtn == null) {
        break missingView;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingView;
      }

      // The root must be a LinearLayout. Another type fails here with ClassCastException after all
      // three children have been found.
      return new CusDialogBtnBinding((LinearLayout) rootView, llDialogButton, tvApplyBtn,
          tvCancelBtn);
    }
    // Reached only by a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
