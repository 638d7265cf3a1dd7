/*
 * Shows the Tagalog question list. onCreateView inflates fragment_list under the theme picked from
 * the stored NightMode setting, shows a modal loading dialog and queues one GET for a JSON array.
 * When the reply arrives, Gson maps each array element to a TagalogDataModel, and the rows go to a
 * new TagalogRecyclerView that animates in from the right. A failed request shows a toast instead,
 * and success, a JSON error and a network error each close the dialog. onDestroyView cancels the
 * request and stops the queue made for this view.
 */
package com.zalrotra.ltoreviewer.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.adapter.TagalogRecyclerView;
import com.zalrotra.ltoreviewer.model.TagalogDataModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Tagalog extends Fragment {

  TagalogRecyclerView adapter;
  static String tagalog;
  @BindView(R.id.rvTagalog)
  RecyclerView rvTagalog;
  private List<TagalogDataModel> datalist;
  View view;
  SharedPreferences sharedpreferences;
  private RequestQueue mRequestQueue;
  private StringRequest mStringRequest;
  private String url = null;
  private ProgressDialog progressDialog;
  private AdView mAdView;
  private ViewPager viewPager;
  boolean nightmode = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //starting sharedpreferences
    // A stored true selects DarkTheme; a stored false or a missing entry selects LightTheme.
    sharedpreferences = getActivity().getSharedPreferences("NightMode", Activity.MODE_PRIVATE);

    //check if sharedpreferences has a "NightMode" entry
    if (sharedpreferences.contains("NightMode")) {

      //get boolean value from SharedPreferences
      nightmode = (sharedpreferences.getBoolean("NightMode", true));

      //checks if user prefer night mode theme or light mode theme for background
      if (nightmode == true) {
        //Dark Mode
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.DarkTheme);
        // cloneInContext yields an inflater that resolves the layout's theme attributes against
        // DarkTheme rather than the activity's theme.
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        view = localInflater.inflate(R.layout.fragment_list, container, false);
      } else {
        //Light Mode
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.LightTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        view = localInflater.inflate(R.layout.fragment_list, container, false);
      }
    } else {
      //Uses Light Mode if no setting has been saved
      Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.LightTheme);
      LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
      view = localInflater.inflate(R.layout.fragment_list, container, false);
    }


    // Binding must follow inflation, since it takes rvTagalog from this view for the listener to
    // fill later.
    ButterKnife.bind(this, view);
    // A fresh list for each view; the adapter built in the listener holds this same list.
    datalist = new ArrayList<TagalogDataModel>();
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setMessage("Loading LTO Reviewer...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    // Not cancellable, so the back key cannot close it; only the listeners below dismiss it.
    progressDialog.setCancelable(false);

    url = "https://quiz-data.example/tagalog.json";
    mRequestQueue = Volley.newRequestQueue(getContext());

    // Volley calls at most one of these listeners, on the main thread and after onCreateView has
    // returned, so rvTagalog is bound by then.
    mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        if (response != null) {
          final Gson gson = new GsonBuilder().create();

          try {
            JSONArray array = new JSONArray(response);
            // Clearing keeps the list to this reply's items if the listener runs again for the
            // same list.
            if (datalist.size() != 0) {
              datalist.clear();
            }
            for (int i = 0; i < array.length(); i++) {
              // getString turns an object element back into JSON text for Gson to map; a reply of
              // two objects gives two rows.
              String element = array.getString(i);
              TagalogDataModel model = gson.fromJson(element, TagalogDataModel.class);
              datalist.add(model);
            }
            final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_right);
            adapter = new TagalogRecyclerView(getContext(), datalist);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            rvTagalog.setLayoutManager(mLayoutManager);
            rvTagalog.setItemAnimator(new DefaultItemAnimator());
            rvTagalog.setLayoutAnimation(controller);
            rvTagalog.scheduleLayoutAnimation();
            // Setting the adapter last lets the scheduled animation play on the first layout of
            // the filled list.
            rvTagalog.setAdapter(adapter);
            progressDialog.dismiss();
          } catch (JSONException e) {
            // On a reply that is not a JSON array, no adapter is set and the list stays empty.
            e.printStackTrace();
            progressDialog.dismiss();
          }
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Any request failure, not only a lost connection, lands here with this same message.
        Toast.makeText(getContext(), "Error :No Connection", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
      }
    });

    mRequestQueue.add(mStringRequest);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A late answer must not reach a fragment without its view, and the next view starts a queue
    // of its own.
    mStringRequest.cancel();
    mRequestQueue.stop();
  }
}
