/*
 * Holds typed references to the title bar of the cus_dialog_title layout: a RelativeLayout root,
 * an ImageView and a TextView. inflate builds the layout and delegates to bind. bind returns a
 * binding only when both children are found, and otherwise throws a NullPointerException that
 * names the absent id.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class CusDialogTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPopupClose;

  @NonNull
  public final TextView tvTitle;

  private CusDialogTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPopupClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPopupClose = ivPopupClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent here only sets layout params. Attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cus_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDialogTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_popup_close is checked first. If it is missing, tv_title is never looked up and the error
    // names iv_popup_close.
    missingView: {
      id = R.id.iv_popup_close;
      ImageView ivPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupClose == null) {
        break missingView;
      }

      // tv_title also exists in activity_video_player. The lookup stays within this root, so there
      // is no clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingView;
      }

      // The root is cast only after both children are found. A root that is not a RelativeLayout
      // then throws ClassCastException.
      return new CusDialogTitleBinding((RelativeLayout) rootView, ivPopupClose, tvTitle);
    }
    // id holds whichever id broke out of the block, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
