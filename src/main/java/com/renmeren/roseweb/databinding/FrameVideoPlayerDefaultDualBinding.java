/*
 * Binds the views of the layout frame_video_player_default_dual to typed fields so callers can use
 * them without their own id lookups. The two inflate overloads build the view tree and pass its
 * root to bind, which finds every required child by id and calls the private constructor only once
 * all of them are present. If any child is absent, bind throws and no instance is created, so
 * every field of a returned binding is non-null. Instances hold fixed references to the views and
 * are never rebound to a different tree.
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

/**
 * Every public field is final and set once in the constructor, so a binding always points at one
 * inflated or supplied view tree.
 */
public final class FrameVideoPlayerDefaultDualBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout. It is the same object that rlPanel holds.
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
   * Unlike the other fields, this is not a child found by id but the root view itself, so it is
   * always identical to what getRoot returns.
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
   * Private so that bind is the only way to build an instance. That guarantees every argument has
   * already passed its null check.
   */
  private FrameVideoPlayerDefaultDualBinding(@NonNull RelativeLayout rootView,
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
    // Returns the root of the bound tree. Callers pass it to setContentView or add it to a
    // container when they did not ask inflate to attach it.
    return rootView;
  }

  @NonNull
  public static FrameVideoPlayerDefaultDualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve layout parameters against. The root
    // element's layout_ attributes are therefore not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVideoPlayerDefaultDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the returned View is the
    // layout root rather than the parent. The parent, if given, still supplies the LayoutParams
    // type.
    View root = inflater.inflate(R.layout.frame_video_player_default_dual, parent, false);
    // Attaching is done by hand after inflation. Passing true for attachToParent with a null
    // parent fails here with a NullPointerException, because addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run against the finished tree either way.
    return bind(root);
  }

  @NonNull
  public static FrameVideoPlayerDefaultDualBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried. When a lookup fails, the code after the labeled block
    // reads it to name the missing view in the exception.
    int id;
    // Each failed lookup breaks out of this block. Only a run that finds every view reaches the
    // return inside, and every break lands on the throw below.
    missingId: {
      id = R.id.art_track_info;
      // findChildViewById returns the view as whatever type the variable declares. A view with the
      // right id but an unrelated class fails with a ClassCastException at this assignment, not
      // with the missing-view message.
      TextView artTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (artTrackInfo == null) {
        break missingId;
      }

      id = R.id.button_back;
      LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // The checks run in a fixed order and stop at the first absent id. If both iv_favorite and
      // tv_artist were missing, the exception would name only iv_favorite.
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
      // This is the one child typed ImageButton rather than ImageView. The layout must declare a
      // view whose class is, or extends, ImageButton for this assignment to succeed.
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
      // Progress is bound as a SeekBar, so the layout's view with this id must be a SeekBar or a
      // subclass of it.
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

      // Takes the root itself with no lookup and no null check. A root that is not a
      // RelativeLayout throws a ClassCastException here, only after all earlier children have been
      // found.
      RelativeLayout rlPanel = (RelativeLayout) rootView;

      id = R.id.rl_seek;
      // Lookups resume after the root cast. A missing rl_seek, tv_albumname or tv_artist is still
      // reported through the same break-and-throw path.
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

      // Reached only when all lookups succeeded. The root is cast again for the rootView parameter
      // and also passed as rlPanel, so both fields receive the same reference.
      return new FrameVideoPlayerDefaultDualBinding((RelativeLayout) rootView, artTrackInfo,
          buttonBack, dualLoadingVideoView, ivAppIcon, ivBackIcon, ivBlurBg, ivDualReset,
          ivFavorite, ivPlaylist, ivQueue, ivRepeat, ivSetting, ivShuffle, ivSub, llMusicPlayFrame,
          llTopPlayInfo, musicNsBtn, musicPlayBtn, musicPlayBtnBg, musicPsBtn, musicTopAlbumsImage,
          musicTopPlayDurationTime, musicTopPlayInfo, musicTopPlayProgress, musicTopPlayTime,
          musicTopPlayTitle, rlInfoView, rlMusicAlbumControl, rlMusicPlayer, rlPanel, rlSeek,
          tvAlbumname, tvArtist);
    }
    // Converts the numeric id into its full resource name, such as the package, type and entry for
    // art_track_info. This makes the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly instead of returning null means callers never receive a partly bound object.
    // The message names the first missing view in the check order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
