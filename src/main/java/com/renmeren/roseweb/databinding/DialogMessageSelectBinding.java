/*
 * Binds the dialog_message_select layout: inflate creates the view tree, and bind looks up its
 * five required child views by id in a fixed order. If all exist, bind stores them with the root
 * in a holder whose fields are final and set once. A missing child ends the lookup early and
 * becomes a NullPointerException naming its resource id.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class DialogMessageSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPopupClose;

  @NonNull
  public final LinearLayout llMessagePopup;

  @NonNull
  public final TextView messageSelectLine1;

  @NonNull
  public final TextView messageSelectLine2;

  /**
   * Refers to the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final RelativeLayout rlMessageselect;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create this holder, and bind passes each looked-up view
   * only after its null check.
   */
  private DialogMessageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPopupClose, @NonNull LinearLayout llMessagePopup,
      @NonNull TextView messageSelectLine1, @NonNull TextView messageSelectLine2,
      @NonNull RelativeLayout rlMessageselect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPopupClose = ivPopupClose;
    this.llMessagePopup = llMessagePopup;
    this.messageSelectLine1 = messageSelectLine1;
    this.messageSelectLine2 = messageSelectLine2;
    this.rlMessageselect = rlMessageselect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the lookup that
    // failed. With the close icon and popup found but message_select_line1 absent, the error names
    // message_select_line1.
    missingId: {
      id = R.id.iv_popup_close;
      ImageView ivPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupClose == null) {
        break missingId;
      }

      id = R.id.ll_message_popup;
      LinearLayout llMessagePopup = ViewBindings.findChildViewById(rootView, id);
      if (llMessagePopup == null) {
        break missingId;
      }

      id = R.id.message_select_line1;
      TextView messageSelectLine1 = ViewBindings.findChildViewById(rootView, id);
      if (messageSelectLine1 == null) {
        break missingId;
      }

      id = R.id.message_select_line2;
      TextView messageSelectLine2 = ViewBindings.findChildViewById(rootView, id);
      if (messageSelectLine2 == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // below the root. The cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      RelativeLayout rlMessageselect = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMessageSelectBinding((RelativeLayout) rootView, ivPopupClose, llMessagePopup,
          messageSelectLine1, messageSelectLine2, rlMessageselect, tvTitle);
    }
    // Reached only through a break, so id always holds the id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
