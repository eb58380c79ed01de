/*
 * Binds the views of the frame_video_player_dual layout to typed final fields, so callers reach
 * its image, text, seek bar and layout views without their own findViewById calls. An instance
 * comes from inflate, which builds the view tree and hands its root to bind, or from calling bind
 * directly on a tree the caller already holds. bind looks up each required id in a fixed order and
 * returns only when every lookup succeeds; otherwise it throws, naming the first id that came back
 * null. Every reference is set once by the private constructor, so a binding never changes after
 * creation.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class FrameVideoPlayerDualBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which bind requires to be a RelativeLayout; it is the same object
   * later stored in rlPanel.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artTrackInfo;

  @NonNull
  public final LinearLayout buttonBack;

  @NonNull
  public final RelativeLayout dualLoadingVideoView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final ImageView ivDualReset;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPlaylist;

  @NonNull
  public final ImageView ivQueue;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final LinearLayout llMusicPlayFrame;

  @NonNull
  public final LinearLayout llTopPlayInfo;

  @NonNull
  public final ImageView musicNsBtn;

  @NonNull
  public final ImageButton musicPlayBtn;

  @NonNull
  public final LinearLayout musicPlayBtnBg;

  @NonNull
  public final ImageView musicPsBtn;

  @NonNull
  public final ImageView musicTopAlbumsImage;

  @NonNull
  public final TextView musicTopPlayDurationTime;

  @NonNull
  public final TextView musicTopPlayInfo;

  @NonNull
  public final SeekBar musicTopPlayProgress;

  @NonNull
  public final TextView musicTopPlayTime;

  @NonNull
  public final TextView musicTopPlayTitle;

  @NonNull
  public final RelativeLayout rlInfoView;

  @NonNull
  public final RelativeLayout rlMusicAlbumControl;

  @NonNull
  public final RelativeLayout rlMusicPlayer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlPanel;

  @NonNull
  public final RelativeLayout rlSeek;

  @NonNull
  public final TextView tvAlbumname;

  @NonNull
  public final TextView tvArtist;

  /**
   * Private so that instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private FrameVideoPlayerDualBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView artTrackInfo, @NonNull LinearLayout buttonBack,
      @NonNull RelativeLayout dualLoadingVideoView, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivBlurBg, @NonNull ImageView ivDualReset,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivPlaylist, @NonNull ImageView ivQueue,
      @NonNull ImageView ivRepeat, @NonNull ImageView ivSetting, @NonNull ImageView ivShuffle,
      @NonNull ImageView ivSub, @NonNull LinearLayout llMusicPlayFrame,
      @NonNull LinearLayout llTopPlayInfo, @NonNull ImageView musicNsBtn,
      @NonNull ImageButton musicPlayBtn, @NonNull LinearLayout musicPlayBtnBg,
      @NonNull ImageView musicPsBtn, @NonNull ImageView musicTopAlbumsImage,
      @NonNull TextView musicTopPlayDurationTime, @NonNull TextView musicTopPlayInfo,
      @NonNull SeekBar musicTopPlayProgress, @NonNull TextView musicTopPlayTime,
      @NonNull TextView musicTopPlayTitle, @NonNull RelativeLayout rlInfoView,
      @NonNull RelativeLayout rlMusicAlbumControl, @NonNull RelativeLayout rlMusicPlayer,
      @NonNull RelativeLayout rlPanel, @NonNull RelativeLayout rlSeek, @NonNull TextView tvAlbumname,
      @NonNull TextView tvArtist) {
    this.rootView = rootView;
    this.artTrackInfo = artTrackInfo;
    this.buttonBack = buttonBack;
    this.dualLoadingVideoView = dualLoadingVideoView;
    this.ivAppIcon = ivAppIcon;
    this.ivBackIcon = ivBackIcon;
    this.ivBlurBg = ivBlurBg;
    this.ivDualReset = ivDualReset;
    this.ivFavorite = ivFavorite;
    this.ivPlaylist = ivPlaylist;
    this.ivQueue = ivQueue;
    this.ivRepeat = ivRepeat;
    this.ivSetting = ivSetting;
    this.ivShuffle = ivShuffle;
    this.ivSub = ivSub;
    this.llMusicPlayFrame = llMusicPlayFrame;
    this.llTopPlayInfo = llTopPlayInfo;
    this.musicNsBtn = musicNsBtn;
    this.musicPlayBtn = musicPlayBtn;
    this.musicPlayBtnBg = musicPlayBtnBg;
    this.musicPsBtn = musicPsBtn;
    this.musicTopAlbumsImage = musicTopAlbumsImage;
    this.musicTopPlayDurationTime = musicTopPlayDurationTime;
    this.musicTopPlayInfo = musicTopPlayInfo;
    this.musicTopPlayProgress = musicTopPlayProgress;
    this.musicTopPlayTime = musicTopPlayTime;
    this.musicTopPlayTitle = musicTopPlayTitle;
    this.rlInfoView = rlInfoView;
    this.rlMusicAlbumControl = rlMusicAlbumControl;
    this.rlMusicPlayer = rlMusicPlayer;
    this.rlPanel = rlPanel;
    this.rlSeek = rlSeek;
    this.tvAlbumname = tvAlbumname;
    this.tvArtist = tvArtist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element gets no parent-derived layout params and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FrameVideoPlayerDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent together with false keeps the three-argument overload from reaching
    // its addView call.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout's view tree and binds it; a non-null parent is also used to create layout
   * params for the new root, even when attachToParent is false.
   */
  @NonNull
  public static FrameVideoPlayerDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off here and done by addView below, because inflating with attachment on
    // would return the parent instead of the layout root, and bind must receive the root to cast
    // it and search under it.
    View root = inflater.inflate(R.layout.frame_video_player_dual, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and wraps them, together with rootView cast to
   * RelativeLayout, in a new binding. It inflates nothing, so it also works on a tree inflated
   * elsewhere, as long as that tree holds every id checked below.
   */
  @NonNull
  public static FrameVideoPlayerDualBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the first missing view.
    int id;
    // Any break leaves this block with id still holding the id that failed, skipping the return
    // and falling through to the throw after it.
    missingId: {
      id = R.id.art_track_info;
      // The result takes the type of the variable it is assigned to, so a view found under this id
      // but of another class fails here with a ClassCastException rather than the missing-view
      // error.
      TextView artTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (artTrackInfo == null) {
        break missingId;
      }

      id = R.id.button_back;
      LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.dual_loadingVideoView;
      RelativeLayout dualLoadingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (dualLoadingVideoView == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_blur_bg;
      ImageView ivBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBg == null) {
        break missingId;
      }

      id = R.id.iv_dual_reset;
      ImageView ivDualReset = ViewBindings.findChildViewById(rootView, id);
      if (ivDualReset == null) {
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
      // For example, if both iv_repeat and tv_artist are absent, the block stops at this check and
      // the message names iv_repeat, since the later ids are never looked up.
      if (ivRepeat == null) {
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

      id = R.id.ll_music_play_frame;
      LinearLayout llMusicPlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (llMusicPlayFrame == null) {
        break missingId;
      }

      id = R.id.ll_top_play_info;
      LinearLayout llTopPlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTopPlayInfo == null) {
        break missingId;
      }

      id = R.id.music_ns_btn;
      ImageView musicNsBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicNsBtn == null) {
        break missingId;
      }

      id = R.id.music_play_btn;
      ImageButton musicPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayBtn == null) {
        break missingId;
      }

      id = R.id.music_play_btn_bg;
      LinearLayout musicPlayBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayBtnBg == null) {
        break missingId;
      }

      id = R.id.music_ps_btn;
      ImageView musicPsBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicPsBtn == null) {
        break missingId;
      }

      id = R.id.music_top_albums_image;
      ImageView musicTopAlbumsImage = ViewBindings.findChildViewById(rootView, id);
      if (musicTopAlbumsImage == null) {
        break missingId;
      }

      id = R.id.music_top_play_duration_time;
      TextView musicTopPlayDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTopPlayDurationTime == null) {
        break missingId;
      }

      id = R.id.music_top_play_info;
      TextView musicTopPlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (musicTopPlayInfo == null) {
        break missingId;
      }

      id = R.id.music_top_play_progress;
      SeekBar musicTopPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (musicTopPlayProgress == null) {
        break missingId;
      }

      id = R.id.music_top_play_time;
      TextView musicTopPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTopPlayTime == null) {
        break missingId;
      }

      id = R.id.music_top_play_title;
      TextView musicTopPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTopPlayTitle == null) {
        break missingId;
      }

      id = R.id.rl_info_view;
      RelativeLayout rlInfoView = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoView == null) {
        break missingId;
      }

      id = R.id.rl_music_album_control;
      RelativeLayout rlMusicAlbumControl = ViewBindings.findChildViewById(rootView, id);
      if (rlMusicAlbumControl == null) {
        break missingId;
      }

      id = R.id.rl_music_player;
      RelativeLayout rlMusicPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rlMusicPlayer == null) {
        break missingId;
      }

      // There is no lookup for this field; the cast throws ClassCastException if rootView is not a
      // RelativeLayout, before rl_seek and the ids after it are checked.
      RelativeLayout rlPanel = (RelativeLayout) rootView;

      id = R.id.rl_seek;
      RelativeLayout rlSeek = ViewBindings.findChildViewById(rootView, id);
      if (rlSeek == null) {
        break missingId;
      }

      id = R.id.tv_albumname;
      TextView tvAlbumname = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumname == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root is cast again for the rootView
      // field, which gives the same object as rlPanel.
      return new FrameVideoPlayerDualBinding((RelativeLayout) rootView, artTrackInfo, buttonBack,
          dualLoadingVideoView, ivAppIcon, ivBackIcon, ivBlurBg, ivDualReset, ivFavorite,
          ivPlaylist, ivQueue, ivRepeat, ivSetting, ivShuffle, ivSub, llMusicPlayFrame,
          llTopPlayInfo, musicNsBtn, musicPlayBtn, musicPlayBtnBg, musicPsBtn, musicTopAlbumsImage,
          musicTopPlayDurationTime, musicTopPlayInfo, musicTopPlayProgress, musicTopPlayTime,
          musicTopPlayTitle, rlInfoView, rlMusicAlbumControl, rlMusicPlayer, rlPanel, rlSeek,
          tvAlbumname, tvArtist);
    }
    // Resolves the failing id to its full resource name for the message, for example
    // "com.renmeren.roseweb:id/tv_artist" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
