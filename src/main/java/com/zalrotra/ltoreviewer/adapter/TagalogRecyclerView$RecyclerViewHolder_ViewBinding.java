/*
 * Wires a row holder of the Tagalog adapter to its three text views: the constructor looks each id
 * up in the row view and stores it on the holder, and unbind drops the references again.
 * ButterKnife.bind in the holder's constructor creates this object.
 */
package com.zalrotra.ltoreviewer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrotra.ltoreviewer.R;

public class TagalogRecyclerView$RecyclerViewHolder_ViewBinding implements Unbinder {
  private TagalogRecyclerView.RecyclerViewHolder target;

  public TagalogRecyclerView$RecyclerViewHolder_ViewBinding(TagalogRecyclerView.RecyclerViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this throw with the quoted field name
    // in the message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    TagalogRecyclerView.RecyclerViewHolder target = this.target;
    // Clearing twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
