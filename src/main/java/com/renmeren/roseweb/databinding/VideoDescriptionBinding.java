/*
 * Binds the video_description layout, whose root is a ScrollView, to one ImageView and three
 * TextView fields. Instances come from inflate, which creates the tree and passes its root to
 * bind, or from bind on an existing tree. bind checks iv_desc_channel_thumbnail, tv_desc_channel,
 * tv_desc_description and tv_desc_title in that order and throws, naming the first one that is
 * absent.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;

public final class VideoDescriptionBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ScrollView type, so callers can use scrolling methods without
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivDescChannelThumbnail;

  @NonNull
  public final TextView tvDescChannel;

  @NonNull
  public final TextView tvDescDescription;

  @NonNull
  public final TextView tvDescTitle;

  private VideoDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivDescChannelThumbnail, @NonNull TextView tvDescChannel,
      @NonNull TextView tvDescDescription, @NonNull TextView tvDescTitle) {
    this.rootView = rootView;
    this.ivDescChannelThumbnail = ivDescChannelThumbnail;
    this.tvDescChannel = tvDescChannel;
    this.tvDescDescription = tvDescDescription;
    this.tvDescTitle = tvDescTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards so that bind receives the
    // ScrollView root, not the parent; setting attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below names the first missing view.
    int id;
    missingId: {
      id = R.id.iv_desc_channel_thumbnail;
      ImageView ivDescChannelThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivDescChannelThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_desc_channel;
      TextView tvDescChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescChannel == null) {
        break missingId;
      }

      id = R.id.tv_desc_description;
      TextView tvDescDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescDescription == null) {
        break missingId;
      }

      // If both tv_desc_channel and tv_desc_title are missing, the error names tv_desc_channel,
      // because the block is left at that earlier check before this lookup runs.
      id = R.id.tv_desc_title;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is given a tree with a different
      // root class, even when all four children are found.
      return new VideoDescriptionBinding((ScrollView) rootView, ivDescChannelThumbnail,
          tvDescChannel, tvDescDescription, tvDescTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
