/*
 * Shows the home screen by inflating fragment_home into the container without attaching it, and
 * keeps the view in a field.
 */
package com.zalrotra.ltoreviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalrotra.ltoreviewer.R;

public class Home extends Fragment {

  private View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, view);
    return view;
  }
}
