/*
 * Binds the views of the frame_video_player_big_dual layout to typed final fields, so callers can
 * reach each child without repeated lookups. Each inflate overload inflates the layout and passes
 * its root to bind. bind looks up every required child by ID in a fixed order, stops at the first
 * one not found, and throws an exception naming that ID. When all lookups succeed, bind hands the
 * views and the root to the private constructor, so an instance exists only when every field has
 * been resolved. The root returned by getRoot is also stored as rlPanel, so both refer to the same
 * object.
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
 * Every field is final and is assigned once by the private constructor, which only bind reaches,
 * so references never change after binding.
 */
public final class FrameVideoPlayerBigDualBinding implements ViewBinding {
  /**
   * This is the same object as rlPanel. bind casts the given root to RelativeLayout, so a root of
   * another type fails with ClassCastException instead of the missing-view exception.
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
   * This view is not looked up by ID. It is the root itself, so it can never be the cause of the
   * missing-view exception.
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
   * The constructor does no checks of its own and stores each reference as given. It relies on
   * bind having already rejected every null lookup.
   */
  private FrameVideoPlayerBigDualBinding(@NonNull RelativeLayout rootView,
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
      @NonNull RelativeLayout rlPanel, @NonNull RelativeLayout rlSeek,
      @NonNull TextView tvAlbumname, @NonNull TextView tvArtist) {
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
    // Returns the root passed to bind, whether or not it has been attached to a parent.
    return rootView;
  }

  @NonNull
  public static FrameVideoPlayerBigDualBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is not added anywhere. Its layout_
    // attributes also get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVideoPlayerBigDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout always inflates with attachToRoot false, and the view is added by hand below.
    // This keeps the returned view as the layout's own root, not the parent, which bind needs in
    // order to cast it to RelativeLayout. The parent is still passed so that LayoutParams are
    // built for it.
    View root = inflater.inflate(R.layout.frame_video_player_big_dual, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable annotation,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a view is missing, the root is therefore already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FrameVideoPlayerBigDualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID currently being looked up. When any lookup returns null, break
    // missingId skips the return and falls through to the throw at the end, where id still names
    // the absent view. Example: if iv_favorite is absent, the first seven lookups succeed, id
    // equals R.id.iv_favorite at the break, and the message names that resource.
    missingId: {
      id = R.id.art_track_info;
      // findChildViewById searches below the root's children rather than matching the root itself,
      // which is why rlPanel is taken from the root directly further down. The result is generic
      // and is cast by the assignment, so a view of the wrong class here throws
      // ClassCastException, not the missing-view exception.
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
      // This lookup is typed as ImageButton, unlike the ImageView controls around it, so the view
      // with this ID must be an ImageButton or a subclass.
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
      // The view with this ID must be a SeekBar or a subclass. The assignment casts it, as with
      // the other lookups.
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

      // The root view itself is the panel.
      RelativeLayout rlPanel = (RelativeLayout) rootView;

      // id is reassigned only just before each lookup. The rlPanel step above sets no id because
      // it cannot produce a missing view.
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

      // rlPanel is passed twice, once as the root and once for the rlPanel field. All the other
      // arguments are the non-null results of the lookups above, in the constructor's parameter
      // order.
      return new FrameVideoPlayerBigDualBinding(rlPanel, artTrackInfo, buttonBack,
          dualLoadingVideoView, ivAppIcon, ivBackIcon, ivBlurBg, ivDualReset, ivFavorite,
          ivPlaylist, ivQueue, ivRepeat, ivSetting, ivShuffle, ivSub, llMusicPlayFrame,
          llTopPlayInfo, musicNsBtn, musicPlayBtn, musicPlayBtnBg, musicPsBtn, musicTopAlbumsImage,
          musicTopPlayDurationTime, musicTopPlayInfo, musicTopPlayProgress, musicTopPlayTime,
          musicTopPlayTitle, rlInfoView, rlMusicAlbumControl, rlMusicPlayer, rlPanel, rlSeek,
          tvAlbumname, tvArtist);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message ends with something like id/iv_favorite rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is the fixed prefix followed
    // by the full resource name. No instance is created and no partially bound object escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
