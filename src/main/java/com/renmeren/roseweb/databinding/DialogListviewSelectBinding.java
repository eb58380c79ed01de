/*
 * Binds the dialog_listview_select layout: inflate builds the view tree and hands its root to
 * bind, which finds the two required child views and wraps them with the root in a holder whose
 * fields are final and set once. Callers reach the child views through the public fields and the
 * root through getRoot.
 */
package com.renmeren.roseweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.FastScrollRecyclerView;

public final class DialogListviewSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llListPopup;

  @NonNull
  public final FastScrollRecyclerView rvSelectContentList;

  private DialogListviewSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llListPopup, @NonNull FastScrollRecyclerView rvSelectContentList) {
    this.rootView = rootView;
    this.llListPopup = llListPopup;
    this.rvSelectContentList = rvSelectContentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListviewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_listview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListviewSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first null. With the popup present but the list
    // missing, id still holds rv_select_content_list, and the error names that resource.
    missingId: {
      id = R.id.ll_list_popup;
      LinearLayout llListPopup = ViewBindings.findChildViewById(rootView, id);
      if (llListPopup == null) {
        break missingId;
      }

      id = R.id.rv_select_content_list;
      FastScrollRecyclerView rvSelectContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectContentList == null) {
        break missingId;
      }

      // The layout root must itself be a LinearLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      return new DialogListviewSelectBinding((LinearLayout) rootView, llListPopup,
          rvSelectContentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
