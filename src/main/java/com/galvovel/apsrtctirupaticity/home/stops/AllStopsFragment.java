/*
 * Shows every bus stop in a searchable list, with an ad as the list header. onViewCreated checks
 * connectivity and, if online, getData fetches the stops through HttpUtil and converts the body
 * with ConversionUtils. On the UI thread it then parses the result with Gson into AllStopsModel
 * items, which setListData hands to a new AllStopsAdapter. Text typed in search_route drives the
 * adapter's filter, and tapping a row opens RouteStopBuses for that stop. Any failure goes to
 * showError, which shows empty_view with a Retry button that calls getData again; callbacks check
 * getActivity() and the bound views for null, since they can arrive after the view is gone.
 */
package com.galvovel.apsrtctirupaticity.home.stops;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.stops.adapters.AllStopsAdapter;
import com.galvovel.apsrtctirupaticity.home.stops.models.AllStopsModel;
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class AllStopsFragment extends Fragment {

    /**
     * Set in onCreateView; unbind in onDestroyView nulls every bound view field, which is why
     * progress_view and error_text are checked for null before use.
     */
    Unbinder unbinder;

    @BindView(R.id.all_routes)
    ListView all_routes;
    @BindView(R.id.search_route)
    TextView search_route;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.error_button)
    Button error_button;
    /**
     * Replaced by the Gson result on each successful load, so it may be null; setListData treats
     * null as an error.
     */
    private List<AllStopsModel> allStopsModelList = new ArrayList<>();
    /**
     * Null until the first load finishes, and rebuilt on every load.
     */
    private AllStopsAdapter allStopsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_routes, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getActivity(), "three", "LiveRoutes");
        triggerNetwork();
        loadAds();
        search_route.setHint("Enter Stop Name");
        search_route.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Android runs the filtering on a worker thread and publishes the result on
                    // the UI thread. Any exception here, including one from a null adapter before
                    // data arrives, is only logged; setListData applies the typed text once the
                    // stops have loaded.
                    allStopsAdapter.getFilter().filter(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void triggerNetwork() {
        // Offline, no request is made and the error view with Retry shows at once.
        if (Network.isConnected(getContext())) {
            getData();
        } else {
            showError();
        }
    }

    public void showProgressView() {
        if (progress_view != null) {
            progress_view.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        if (progress_view != null) {
            progress_view.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // The progress view stays visible until one of the callbacks below hides it.
        showProgressView();
        final String url = Constants.HYD_GET_ALL_STOPS;
        Log.d("GHM", "$text1 " + url);
        new HttpUtil(getContext(), true).get(url, new HttpUtil.HttpCallback() {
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
                // Stays null if reading the body throws; the parsing step below still runs with
                // that value.
                String data = null;
                try {
                    data = response.body().string();

                    // A body with this text is treated as having no stops: the error shows and the
                    // text is left unconverted.
                    if (data.contains("No records found")) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError();
                                }
                            });
                        }
                    } else {
                        // Turns the raw body into the JSON string that the Gson step below reads
                        // as a list.
                        data = ConversionUtils.Companion.allStops(data);
                    }
                } catch (Exception e) {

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

                // This step runs after every branch above, including the error ones, and is the
                // one that hides the progress view.
                try {
                    if (getActivity() != null) {
                        // The anonymous Runnable can only capture a final local, so data is copied
                        // here.
                        final String finalData = data;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressView();
                                try {
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the element type
                                    // List<AllStopsModel> at runtime, which Gson needs to build
                                    // AllStopsModel objects instead of plain maps.
                                    Type listType = new TypeToken<List<AllStopsModel>>() {
                                    }.getType();
                                    allStopsModelList = gson.fromJson(finalData, listType);
                                    setListData();
                                } catch (Exception e) {
                                    // A parse failure is only logged, leaving the list as it was.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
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
            }
        });
    }

    private void loadAds() {
        // Inflated with no parent; it joins the list only as a header once an ad has loaded.
        final View adLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad, null);
        final AdView adView = adLayout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A refreshed ad loads again, and the view may be gone by then.
                if (all_routes != null && all_routes.getHeaderViewsCount() == 0)
                    all_routes.addHeaderView(adLayout);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Runs on the UI thread after parsing: it builds a fresh adapter over the parsed list,
     * attaches it, and re-runs the filter. The click listener is set in both branches.
     */
    private void setListData() {
        if (allStopsModelList == null) {
            showError();
        } else {
            allStopsAdapter = new AllStopsAdapter(getContext(), allStopsModelList);
            all_routes.setAdapter(allStopsAdapter);
            // With empty text the filter's copy branch runs and every stop shows; otherwise only
            // the matching stops show.
            allStopsAdapter.getFilter().filter(search_route.getText());
        }
        all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes through the list's adapter, so it is the stop in the filtered row
                // that was tapped.
                AllStopsModel value = (AllStopsModel) adapterView.getItemAtPosition(position);
                // RouteStopBuses receives the stop id and name; key is passed as the constant 1.
                Intent intent = new Intent(getActivity(), RouteStopBuses.class);
                intent.putExtra("stop_id", value.getStop_id());
                intent.putExtra("name", value.getStop_name());
                intent.putExtra("key", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * The list is not hidden here. setEmptyView shows empty_view only while the list has no
     * adapter or no items. Nothing is shown once the view is destroyed.
     */
    private void showError() {
        if (error_text == null)
            return;
        error_text.setText("Unable to retrieve Data try again.");
        error_button.setText("Retry");
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes straight to getData, without the connectivity check in
                // triggerNetwork, and hides empty_view so the progress view shows instead.
                getData();
                empty_view.setVisibility(View.GONE);
            }
        });
        all_routes.setEmptyView(empty_view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views, which the callbacks' null checks rely on; calling it a second
        // time would throw.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
