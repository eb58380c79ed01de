/*
 * Holds typed references to the views of the activity_main layout, whose root must be a
 * ConstraintLayout. Both inflate overloads create the layout and hand its root to bind. bind
 * checks for iv_home, iv_setting and tv_info in that order. It returns a binding only when all
 * three exist, and otherwise throws a NullPointerException that names the first id it could not
 * find.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvInfo;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivHome, @NonNull ImageView ivSetting, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivHome = ivHome;
    this.ivSetting = ivSetting;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the layout params while the
    // inflated view stays the return value. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout clMain = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup, so a break leaves it on the view that was missing. For
    // example, if iv_home is found but iv_setting is not, tv_info is never checked and the message
    // names iv_setting.
    missingView: {
      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingView;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingView;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingView;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, clMain, ivHome, ivSetting,
          tvInfo);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
