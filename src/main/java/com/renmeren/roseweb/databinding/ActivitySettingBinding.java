/*
 * Holds typed references to the eighteen required child views of the activity_setting layout,
 * under a RelativeLayout root. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated root to bind, and both paths end in bind. bind checks the
 * children one at a time in the order the fields are declared. It creates a binding only after
 * every child is found, so each public field is non-null for the life of the object. The first
 * absent id stops the checks and ends in a NullPointerException that names that id.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivContinuePlay;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final LinearLayout llBack;

  /**
   * findChildViewById returns an unchecked generic type, so the view declared at
   * loading_progress_bar must be a ProgressBar or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout rlCacheCapacity;

  @NonNull
  public final RelativeLayout rlCachePath;

  @NonNull
  public final RelativeLayout rlContinuePlay;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * The field is typed as ProgressBar, so the layout may declare any ProgressBar subclass at
   * sb_cache_capacity_progress.
   */
  @NonNull
  public final ProgressBar sbCacheCapacityProgress;

  @NonNull
  public final TextView tvCacheCapacity;

  @NonNull
  public final TextView tvCachePath;

  @NonNull
  public final TextView tvCachePathSelect;

  @NonNull
  public final TextView tvCachePathUrl;

  @NonNull
  public final TextView tvCapacitySetting;

  @NonNull
  public final TextView tvContinuePlay;

  @NonNull
  public final TextView tvCurrentCapacity;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSize;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContinuePlay, @NonNull ImageView ivHome, @NonNull LinearLayout llBack,
      @NonNull ProgressBar loadingProgressBar, @NonNull RelativeLayout rlCacheCapacity,
      @NonNull RelativeLayout rlCachePath, @NonNull RelativeLayout rlContinuePlay,
      @NonNull RelativeLayout rlHeader, @NonNull ProgressBar sbCacheCapacityProgress,
      @NonNull TextView tvCacheCapacity, @NonNull TextView tvCachePath,
      @NonNull TextView tvCachePathSelect, @NonNull TextView tvCachePathUrl,
      @NonNull TextView tvCapacitySetting, @NonNull TextView tvContinuePlay,
      @NonNull TextView tvCurrentCapacity, @NonNull TextView tvHeader, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivContinuePlay = ivContinuePlay;
    this.ivHome = ivHome;
    this.llBack = llBack;
    this.loadingProgressBar = loadingProgressBar;
    this.rlCacheCapacity = rlCacheCapacity;
    this.rlCachePath = rlCachePath;
    this.rlContinuePlay = rlContinuePlay;
    this.rlHeader = rlHeader;
    this.sbCacheCapacityProgress = sbCacheCapacityProgress;
    this.tvCacheCapacity = tvCacheCapacity;
    this.tvCachePath = tvCachePath;
    this.tvCachePathSelect = tvCachePathSelect;
    this.tvCachePathUrl = tvCachePathUrl;
    this.tvCapacitySetting = tvCapacitySetting;
    this.tvContinuePlay = tvContinuePlay;
    this.tvCurrentCapacity = tvCurrentCapacity;
    this.tvHeader = tvHeader;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params here. Adding the view is done
    // separately so that the return value is the inflated root and not the parent. Passing true
    // for attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingView: {
      // id always holds the id being tried, so the error path after the block knows which view was
      // absent.
      id = R.id.iv_continue_play;
      ImageView ivContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivContinuePlay == null) {
        break missingView;
      }

      // iv_home is also used in activity_main. Each lookup searches only this root's subtree, so
      // the same id in another layout causes no clash.
      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingView;
      }

      // ll_back also appears in activity_video_player, and is resolved here only within this root.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingView;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingView;
      }

      id = R.id.rl_cache_capacity;
      RelativeLayout rlCacheCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rlCacheCapacity == null) {
        break missingView;
      }

      id = R.id.rl_cache_path;
      RelativeLayout rlCachePath = ViewBindings.findChildViewById(rootView, id);
      if (rlCachePath == null) {
        break missingView;
      }

      id = R.id.rl_continue_play;
      RelativeLayout rlContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (rlContinuePlay == null) {
        break missingView;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingView;
      }

      id = R.id.sb_cache_capacity_progress;
      ProgressBar sbCacheCapacityProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbCacheCapacityProgress == null) {
        break missingView;
      }

      id = R.id.tv_cache_capacity;
      TextView tvCacheCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheCapacity == null) {
        break missingView;
      }

      id = R.id.tv_cache_path;
      TextView tvCachePath = ViewBindings.findChildViewById(rootView, id);
      if (tvCachePath == null) {
        break missingView;
      }

      id = R.id.tv_cache_path_select;
      TextView tvCachePathSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCachePathSelect == null) {
        break missingView;
      }

      id = R.id.tv_cache_path_url;
      TextView tvCachePathUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCachePathUrl == null) {
        break missingView;
      }

      id = R.id.tv_capacity_setting;
      TextView tvCapacitySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacitySetting == null) {
        break missingView;
      }

      id = R.id.tv_continue_play;
      TextView tvContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuePlay == null) {
        break missingView;
      }

      id = R.id.tv_current_capacity;
      TextView tvCurrentCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCapacity == null) {
        break missingView;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingView;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingView;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all eighteen children have been found.
      return new ActivitySettingBinding((RelativeLayout) rootView, ivContinuePlay, ivHome, llBack,
          loadingProgressBar, rlCacheCapacity, rlCachePath, rlContinuePlay, rlHeader,
          sbCacheCapacityProgress, tvCacheCapacity, tvCachePath, tvCachePathSelect, tvCachePathUrl,
          tvCapacitySetting, tvContinuePlay, tvCurrentCapacity, tvHeader, tvSize);
    }
    // This line is reached only through a break. For example, if tv_header is absent, tv_size is
    // never checked and the message names tv_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
