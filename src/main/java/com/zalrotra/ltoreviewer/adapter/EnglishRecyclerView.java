/*
 * Shows English quiz items as rows. RecyclerView asks onCreateViewHolder for row views inflated
 * from list_item, then onBindViewHolder fills a row's number, question and answer from the item at
 * that position, with getItemCount bounding the positions. The adapter keeps the list it is given,
 * not a copy, so later changes to that list reach rows when they are next bound.
 */
package com.zalrotra.ltoreviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.model.EnglishDataModel;

import java.util.List;

public class EnglishRecyclerView extends RecyclerView.Adapter<EnglishRecyclerView.RecyclerViewHolder> {
  private List<EnglishDataModel> datalist;

  public EnglishRecyclerView(Context context, List<EnglishDataModel> listdata) {
    this.datalist = listdata;
  }

  @Override
  public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
    // layout params.
    View listItem = inflater.inflate(R.layout.list_item, parent, false);
    return new RecyclerViewHolder(listItem);
  }

  public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    public RecyclerViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerViewHolder holder, int position) {
    holder.tvNumber.setText(datalist.get(position).getNumber());
    // Labels are added here, so an item with question Q is shown as "Question: Q".
    holder.tvQuestion.setText("Question: " +datalist.get(position).getQuestion());
    holder.tvAnswer.setText("Answer: " +datalist.get(position).getAnswer());
  }

  @Override
  public int getItemCount() {
    return datalist.size();
  }
}
