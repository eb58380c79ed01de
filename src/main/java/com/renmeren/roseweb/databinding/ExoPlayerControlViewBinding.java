/*
 * Binds the exo_player_control_view layout, which uses media3's DefaultTimeBar. Inflate builds the
 * view tree from the layout and passes its root to bind. Bind resolves fifteen required
 * descendants by id, one after another, and returns a holder of them plus the root. The holder
 * adds no listeners or state of its own and only stores references. A missing view stops
 * resolution at that point and surfaces as a NullPointerException naming the resource.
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
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it, and the constructor receives it through the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButtonMediacontroller;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as media3's DefaultTimeBar rather than a plain View. The generic lookup in bind
   * therefore throws ClassCastException if the layout places another view class under
   * exo_progress.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPlaylist;

  @NonNull
  public final ImageView ivQueue;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final ImageView ivSub;

  /**
   * Declared and looked up as a RelativeLayout, so the layout must use that class or a subclass
   * for ll_seek.
   */
  @NonNull
  public final RelativeLayout llSeek;

  @NonNull
  public final ImageView nextButtonMediacontroller;

  @NonNull
  public final ImageView playButtonMediacontroller;

  /**
   * Private. bind calls it only after all fifteen lookups succeed, so none of the fields is ever
   * null.
   */
  private ExoPlayerControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButtonMediacontroller, @NonNull TextView exoDuration,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivPlaylist, @NonNull ImageView ivQueue,
      @NonNull ImageView ivRepeat, @NonNull ImageView ivReset, @NonNull ImageView ivSetting,
      @NonNull ImageView ivShuffle, @NonNull ImageView ivSub, @NonNull RelativeLayout llSeek,
      @NonNull ImageView nextButtonMediacontroller, @NonNull ImageView playButtonMediacontroller) {
    this.rootView = rootView;
    this.backButtonMediacontroller = backButtonMediacontroller;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.ivFavorite = ivFavorite;
    this.ivPlaylist = ivPlaylist;
    this.ivQueue = ivQueue;
    this.ivRepeat = ivRepeat;
    this.ivReset = ivReset;
    this.ivSetting = ivSetting;
    this.ivShuffle = ivShuffle;
    this.ivSub = ivSub;
    this.llSeek = llSeek;
    this.nextButtonMediacontroller = nextButtonMediacontroller;
    this.playButtonMediacontroller = playButtonMediacontroller;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container. Use the
    // three-argument overload when the binding will live inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. That way the inflater returns the inflated
    // root rather than the parent, and the root can be passed to bind. addView then attaches it.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups follow the constructor's argument order, and the first absent id wins. With
    // every view up to iv_reset present but iv_setting missing, id is R.id.iv_setting when the
    // block is left.
    missingId: {
      id = R.id.back_button_mediacontroller;
      ImageView backButtonMediacontroller = ViewBindings.findChildViewById(rootView, id);
      if (backButtonMediacontroller == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_playlist;
      ImageView ivPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.iv_queue;
      ImageView ivQueue = ViewBindings.findChildViewById(rootView, id);
      if (ivQueue == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_shuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_seek;
      RelativeLayout llSeek = ViewBindings.findChildViewById(rootView, id);
      if (llSeek == null) {
        break missingId;
      }

      id = R.id.next_button_mediacontroller;
      ImageView nextButtonMediacontroller = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonMediacontroller == null) {
        break missingId;
      }

      id = R.id.play_button_mediacontroller;
      ImageView playButtonMediacontroller = ViewBindings.findChildViewById(rootView, id);
      if (playButtonMediacontroller == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ExoPlayerControlViewBinding((RelativeLayout) rootView,
          backButtonMediacontroller, exoDuration, exoPosition, exoProgress, ivFavorite, ivPlaylist,
          ivQueue, ivRepeat, ivReset, ivSetting, ivShuffle, ivSub, llSeek, nextButtonMediacontroller,
          playButtonMediacontroller);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // for the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
