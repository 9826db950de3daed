/*
 * Lets the user pick a source stop and a destination stop from the full stop list fetched over
 * HTTP, then opens RouteStopBuses with both names. onCreateView binds the views, and onViewCreated
 * wires the search button, loads the banner ad and then fetches the stops, or shows the retry
 * panel when offline. The fetched JSON becomes FromToModel objects whose names fill stops_list,
 * which backs two pick dialogs. A pick writes its name into source_trip or destination_trip, and
 * the search button reads those texts back. Views bound by ButterKnife become null after
 * onDestroyView, so the helpers that touch them from callbacks check for null first.
 */
package com.galvovel.apsrtctirupaticity.home.fromto.fragments;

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
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;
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

public class FromToFragment extends Fragment {

    @BindView(R.id.destination_trip)
    TextView destination_trip;
    @BindView(R.id.source_trip)
    TextView source_trip;
    @BindView(R.id.search_trip)
    Button search_trip;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.error_button)
    Button error_button;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.empty_view)
    View empty_view;


    /**
     * Both dialogs are created only in setSpinners, once data has arrived. Until then they stay
     * null, and the fields have no click listener that could open them.
     */
    private SpinnerDialog sourceSpinner;
    private SpinnerDialog destinationSpinner;
    /**
     * Set on the UI thread by the parse in getData and read straight after by setSpinners.
     */
    private List<FromToModel> fromToModelList;
    /**
     * One list object for the fragment's lifetime, handed to both dialogs on every load.
     */
    ArrayList<String> stops_list = new ArrayList<>();

    AdView mAdView;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up by hand instead of through a binding, so unbind leaves this field as it is.
        mAdView = view.findViewById(R.id.adView);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getContext(), "four", "From To Buses");
        search_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String source = source_trip.getText().toString().trim();
                String destination = destination_trip.getText().toString().trim();
                // A field whose trimmed text is still exactly Source or Destination counts as
                // unchosen and blocks the search, since picks only write stop names.
                if (source.equals("Source")) {
                    Snackbar.make(view, "Invalid Source", Snackbar.LENGTH_SHORT)
                            .show();
                } else if (destination.equals("Destination")) {
                    Snackbar.make(view, "Invalid Destination", Snackbar.LENGTH_SHORT)
                            .show();
                } else {
                    // Passes both picked names plus key 3 as extras, so renaming any of these keys
                    // must be matched where RouteStopBuses reads them.
                    Intent intent = new Intent(getActivity(), RouteStopBuses.class);
                    intent.putExtra("source", source);
                    intent.putExtra("destination", destination);
                    intent.putExtra("key", 3);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Runs after the listener is set, so the search button already responds while stops load;
        // until a pick it only sees the unchosen texts.
        loadAds();
        triggerNetwork();

    }

    public void triggerNetwork() {
        // Offline shows the retry panel without making a request. Retry then calls getData
        // directly, not this method, so it skips the connectivity check.
        if (Network.isConnected(getContext())) {
            getData();
        } else {
            showError();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadAds() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        mAdView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events for the ad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }

    /**
     * Fetches all stops, converts the body with ConversionUtils, parses it into fromToModelList and
     * builds the spinners. Every view change from the callbacks is posted with runOnUiThread, and
     * skipped when getActivity() is null because the fragment is detached.
     */
    private void getData() {
        // The progress view stays up until a callback posts hideProgressView.
        showProgressView();
        String url = Constants.HYD_GET_ALL_STOPS;
        new HttpUtil(getContext()).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressView();
                            showError();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response) {

                String responseText = null;

                try {
                    responseText = response.body().string();

                    // When the marker text appears, the error panel is posted and the raw text is
                    // left unconverted. The Runnable below still runs, hides the progress view and
                    // tries to parse that text; any exception there posts the error panel again.
                    if (responseText.contains("No records found")) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError();
                                }
                            });
                        }
                    } else
                        responseText = ConversionUtils.Companion.allStops(responseText);
                } catch (IOException e) {
                    // On a read failure, responseText stays null. The Runnable below then parses
                    // null, Gson yields a null list, setSpinners throws on size(), and the inner
                    // catch shows the error panel.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    }
                    e.printStackTrace();
                }

                // Copied into a final local because responseText is reassigned above, and the
                // anonymous Runnable can only capture effectively final values.
                final String finalData = responseText;
                // This outer try only guards posting the Runnable; failures inside run() go to the
                // inner catch on the UI thread.
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressView();
                                // Parse or spinner errors show the retry panel.
                                try {
                                    // The TypeToken keeps the generic List<FromToModel> type, so
                                    // Gson builds FromToModel items instead of untyped maps.
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<FromToModel>>() {
                                    }.getType();
                                    fromToModelList = gson.fromJson(finalData, type);
                                    setSpinners();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refills stops_list with every stop name in fromToModelList order. Both dialogs share that one list,
     * so they offer the same stops. The source and destination fields get click listeners only
     * here, after data has arrived.
     */
    private void setSpinners() {
        // Cleared first, so a Retry after an earlier success does not append every stop a second
        // time.
        stops_list.clear();
        for (int i = 0; i < fromToModelList.size(); i++) {
            stops_list.add((fromToModelList.get(i).getStop_name()));
        }

        // Each load builds a fresh pair of dialogs over stops_list, replacing the previous pair
        // together with their listeners.
        sourceSpinner = new SpinnerDialog(getActivity(), stops_list, "Select Source", R.anim.scale_in);
        sourceSpinner.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // Only the picked text is kept and position is ignored, so the search sends stop
                // names, not indices.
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

        //Show dialog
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

    /**
     * Shows the retry panel. Retry hides the panel and calls getData, which shows the progress
     * view itself. Skipped once onDestroyView has unbound the views.
     */
    private void showError() {
        if (empty_view == null)
            return;
        error_text.setText("Unable to retrieve Data try again.");
        error_button.setText("Retry");
        empty_view.setVisibility(View.VISIBLE);
        // Reassigned on every call, replacing the earlier listener, so one tap on Retry starts one
        // request.
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                empty_view.setVisibility(View.GONE);
            }
        });
    }

    public void showProgressView() {
        // The null check is needed because the HTTP callbacks only test getActivity(), and they
        // can still run after onDestroyView has nulled this field.
        if (progress_view != null)
            progress_view.setVisibility(View.VISIBLE);
    }

    public void hideProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.GONE);
    }


    private void showSourceDialog() {
        // Never null when reached: the only caller is the listener that setSpinners attaches right
        // after creating this dialog.
        sourceSpinner.showSpinerDialog();
    }


    private void showDestinationDialog() {
        destinationSpinner.showSpinerDialog();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. A second call would throw, because the binding clears its target
        // on the first.
        unbinder.unbind();
    }
}
