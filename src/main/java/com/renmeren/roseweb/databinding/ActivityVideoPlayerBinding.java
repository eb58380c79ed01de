/*
 * Holds typed references to ten required child views of the activity_video_player layout,
 * including a media3 PlayerView, under a RelativeLayout root. inflate creates the layout, adds it
 * to a parent if asked, and delegates to bind. bind checks each child id in the order the fields
 * are declared and returns a binding only when all ten are present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dualBigView;

  @NonNull
  public final RelativeLayout dualDefalutView;

  @NonNull
  public final RelativeLayout dualView;

  @NonNull
  public final ImageView ivEqualizer;

  @NonNull
  public final ImageView ivHdmi;

  @NonNull
  public final LinearLayout llBack;

  /**
   * The layout must declare a media3 PlayerView, or a subclass, at player_view. Any other type
   * fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout rvLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as a plain View, so any widget declared at void_view satisfies the lookup.
   */
  @NonNull
  public final View voidView;

  /**
   * The constructor is private, so every instance comes from bind with all ten children already
   * checked.
   */
  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dualBigView, @NonNull RelativeLayout dualDefalutView,
      @NonNull RelativeLayout dualView, @NonNull ImageView ivEqualizer, @NonNull ImageView ivHdmi,
      @NonNull LinearLayout llBack, @NonNull PlayerView playerView,
      @NonNull RelativeLayout rvLoading, @NonNull TextView tvTitle, @NonNull View voidView) {
    this.rootView = rootView;
    this.dualBigView = dualBigView;
    this.dualDefalutView = dualDefalutView;
    this.dualView = dualView;
    this.ivEqualizer = ivEqualizer;
    this.ivHdmi = ivHdmi;
    this.llBack = llBack;
    this.playerView = playerView;
    this.rvLoading = rvLoading;
    this.tvTitle = tvTitle;
    this.voidView = voidView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. The view is added separately when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run from dual_big_view to void_view. If dual_view and player_view were both
    // absent, the check stops at dual_view and that is the id reported.
    missingView: {
      id = R.id.dual_big_view;
      RelativeLayout dualBigView = ViewBindings.findChildViewById(rootView, id);
      if (dualBigView == null) {
        break missingView;
      }

      id = R.id.dual_defalut_view;
      RelativeLayout dualDefalutView = ViewBindings.findChildViewById(rootView, id);
      if (dualDefalutView == null) {
        break missingView;
      }

      id = R.id.dual_view;
      RelativeLayout dualView = ViewBindings.findChildViewById(rootView, id);
      if (dualView == null) {
        break missingView;
      }

      id = R.id.iv_equalizer;
      ImageView ivEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (ivEqualizer == null) {
        break missingView;
      }

      id = R.id.iv_hdmi;
      ImageView ivHdmi = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmi == null) {
        break missingView;
      }

      // ll_back is also an id in activity_setting. The search is limited to this root, so the two
      // do not interfere.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingView;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingView;
      }

      id = R.id.rv_loading;
      RelativeLayout rvLoading = ViewBindings.findChildViewById(rootView, id);
      if (rvLoading == null) {
        break missingView;
      }

      // tv_title also appears in cus_dialog_title and is resolved here only inside this root.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingView;
      }

      id = R.id.void_view;
      View voidView = ViewBindings.findChildViewById(rootView, id);
      if (voidView == null) {
        break missingView;
      }

      // The root cast comes after all lookups, so a non-RelativeLayout root fails with
      // ClassCastException only once every child has been found.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, dualBigView,
          dualDefalutView, dualView, ivEqualizer, ivHdmi, llBack, playerView, rvLoading, tvTitle,
          voidView);
    }
    // id still holds the last id tried, which is the one that broke out of the block.
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
