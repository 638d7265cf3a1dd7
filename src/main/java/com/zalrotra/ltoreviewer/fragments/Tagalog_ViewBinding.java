/*
 * Sets and clears the Tagalog fragment's rvTagalog field from its inflated view; ButterKnife.bind
 * in onCreateView creates this object.
 */
package com.zalrotra.ltoreviewer.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrotra.ltoreviewer.R;

public class Tagalog_ViewBinding implements Unbinder {
  private Tagalog target;

  public Tagalog_ViewBinding(Tagalog target, View source) {
    this.target = target;

    target.rvTagalog = Utils.findRequiredViewAsType(source, R.id.rvTagalog, "field 'rvTagalog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Tagalog target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTagalog = null;
  }
}
