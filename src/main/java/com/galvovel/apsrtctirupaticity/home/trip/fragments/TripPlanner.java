/*
 * Lets the user pick a source and a destination stop from a list fetched from the server, then
 * opens TripRouteList with both stop names. When the view is created, it wires the search button,
 * loads an ad, and fetches stops if a network is connected; otherwise it shows the retry view. The
 * response body passes through ConversionUtils and is parsed by Gson on the UI thread; setSpinners
 * then turns the stop names into two searchable pickers attached to the text fields. ButterKnife
 * binds the views in onCreateView and clears them in onDestroyView, so the helpers that late
 * callbacks reach check for null views.
 */
package com.galvovel.apsrtctirupaticity.home.trip.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.fromto.model.FromToModel;
import com.galvovel.apsrtctirupaticity.home.trip.routes.TripRouteList;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.Network;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class TripPlanner extends Fragment {

    /**
     * Filled in by TripPlanner_ViewBinding and set back to null by unbind.
     */
    @BindView(R.id.source_trip)
    TextView source_trip;
    @BindView(R.id.destination_trip)
    TextView destination_trip;
    @BindView(R.id.search_trip)
    Button search_trip;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.error_button)
    Button error_button;
    @BindView(R.id.progress_view)
    View progress_view;

    private SpinnerDialog sourceSpinner, destinationSpinner;

    /**
     * Stop names in the same order as fromToModelList, shared by both picker dialogs.
     */
    ArrayList<String> stops_list = new ArrayList<>();

    AdView mAdView;

    Unbinder unbinder;
    /**
     * Null until the first successful parse.
     */
    private List<FromToModel> fromToModelList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Looked up directly rather than through the binding, so unbind does not clear it.
        mAdView = view.findViewById(R.id.adView);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getContext(), "four", "Trip Planner");
        search_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String source = source_trip.getText().toString().trim();
                String destination = destination_trip.getText().toString().trim();

                // The exact text "Source" counts as no stop chosen. An untouched field gives a
                // Snackbar and no navigation.
                if (source.equals("Source")) {
                    Snackbar.make(v, "Invalid Source", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (destination.equals("Destination")) {
                    Snackbar.make(v, "Invalid Destination", Snackbar.LENGTH_SHORT).show();
                    return;
                }


                // Stop names, not ids, are what the next screen receives.
                Intent intent = new Intent(getActivity(), TripRouteList.class);
                intent.putExtra("source", source);
                intent.putExtra("destination", destination);
                getActivity().startActivity(intent);
            }
        });
        loadAds();
        // Runs after the search listener is set, so the button works even if the fetch fails.
        triggerNetwork();
    }

    public void triggerNetwork() {
        // When offline, no request is made and the retry view appears; Retry later calls getData
        // directly without checking the network again.
        if (Network.isConnected(getContext()))
            getData();
        else
            showError();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad view is made visible only once an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

        });
    }

    private void getData() {

        // Hidden again by the failure handler or by the UI-thread parse step on success.
        showProgressView();

        String url = Constants.HYD_GET_ALL_STOPS;
        // Each callback posts its UI work with runOnUiThread and skips it when getActivity is
        // null, meaning the fragment is no longer attached.
        new HttpUtil(getContext()).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressView();
                            showError();
                        }
                    });
            }

            @Override
            public void onSuccess(Response response) {
                // A one-element array lets the Runnable below read a value assigned afterwards,
                // since captured locals must be effectively final.
                final String[] data = {null};
                try {
                    data[0] = response.body().string();
                    if (data[0].contains("No records found")) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showError();
                                }
                            });
                    } else {
                        // Converts the raw body into the JSON text that Gson parses below.
                        data[0] = ConversionUtils.Companion.allStops(data[0]);
                    }
                } catch (IOException e) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    e.printStackTrace();
                }
                // This block runs on every success path. Parse errors, including a null body or
                // one that is not a list, are caught and show the retry view.
                try {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressView();
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<FromToModel>>() {
                                    }.getType();
                                    fromToModelList = gson.fromJson(data[0], type);
                                    setSpinners();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError();
                                }
                            }
                        });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setSpinners() {
        // Cleared first so that a retry does not append the names a second time.
        stops_list.clear();
        for (int i = 0; i < fromToModelList.size(); i++) {
            stops_list.add(fromToModelList.get(i).getStop_name());
        }

        // New dialogs are built on each successful load and replace any earlier ones.
        sourceSpinner = new SpinnerDialog(getActivity(), stops_list, "Select Source", R.anim.scale_in);
        sourceSpinner.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // The chosen name replaces the placeholder text, which lets the search check pass.
                source_trip.setText(item);
            }
        });
        destinationSpinner = new SpinnerDialog(getActivity(), stops_list, "Select Destination", R.anim.scale_in);
        destinationSpinner.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                destination_trip.setText(item);
            }
        });

        // The fields get click listeners only here, after stops have loaded.
        source_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSourceDialog();
            }
        });
        destination_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDestinationDialog();
            }
        });
    }

    private void showError() {
        // Skipped once onDestroyView has unbound the views.
        if (empty_view == null)
            return;
        error_text.setText("Unable to retrieve Data try again.");
        error_button.setText("Retry");
        empty_view.setVisibility(View.VISIBLE);
        // The retry listener is replaced on each call; it starts a new fetch and hides the error
        // view.
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                empty_view.setVisibility(View.GONE);
            }
        });
    }

    public void showProgressView() {
        // Null after onDestroyView, which a late network callback can follow.
        if (progress_view != null)
            progress_view.setVisibility(View.VISIBLE);
    }

    public void hideProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.GONE);
    }

    private void showSourceDialog() {
        // sourceSpinner is always set, because this method is reached only through a listener
        // attached in setSpinners after the dialog was built.
        sourceSpinner.showSpinerDialog();

    }

    private void showDestinationDialog() {
        destinationSpinner.showSpinerDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

}
