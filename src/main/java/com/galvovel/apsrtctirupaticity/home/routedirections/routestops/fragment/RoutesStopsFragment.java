/*
 * Shows the stops of one route as a list. Once the view exists, it logs an analytics event,
 * fetches the stops if a connection is present and shows the error view if not, and starts an ad
 * load. The fetch fills the route id into a URL and converts the response text. It then parses
 * that text with Gson on the UI thread and hands the resulting RouteStopsModel list to
 * RouteStopsAdapter. Tapping a stop opens RouteStopBuses. Views are bound in onCreateView and
 * nulled in onDestroyView, and the progress, error and ad code checks for null views so late
 * callbacks can skip them.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.routestops.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.adapter.RouteStopsAdapter;
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.model.RouteStopsModel;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.Network;
import com.galvovel.apsrtctirupaticity.utils.SecuredPreferences;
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

/**
 * Gets route name and id through its constructor, which also keeps them in the arguments so that a
 * fragment the system recreates still has them; the annotation silences the lint check on that
 * constructor.
 */
@SuppressLint("ValidFragment")
public class RoutesStopsFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView unbinds through it, which nulls
     * the bound view fields below.
     */
    Unbinder unbinder;

    @BindView(R.id.all_routes)
    ListView all_routes;

    @BindView(R.id.progress_view)
    View progress_view;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.error_text)
    TextView error_text;

    @BindView(R.id.error_button)
    Button error_button;

    /**
     * Replaced by each Gson parse; Gson returns null for null or empty text, and setListData
     * treats that like an empty list.
     */
    private List<RouteStopsModel> routeStopsModelsList = new ArrayList<>();
    private RouteStopsAdapter routeStopsAdapter;

    /**
     * Set by the two-argument constructor and read again from the arguments in onCreate, so an
     * instance built with the empty constructor gets them too.
     */
    String route_id, route_name;

    /**
     * The system recreates fragments through this no-argument constructor; the route values then
     * come only from the saved arguments.
     */
    public RoutesStopsFragment() {
    }

    @SuppressLint("ValidFragment")
    public RoutesStopsFragment(String route_name, String route_id) {
        this.route_name = route_name;
        this.route_id = route_id;
        Bundle args = new Bundle();
        args.putString("name", route_name);
        args.putString("route_id", route_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_directions, container, false);

        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getActivity(), "three", "LiveRoutes");
        triggerNetwork();
        loadAds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; the two-argument constructor always sets them, and
        // getArguments() is null when none were set.
        route_name = getArguments().getString("name");
        route_id = getArguments().getString("route_id");
    }


    public void triggerNetwork() {
        // With no connection, no request is made, and the error view with its retry button appears
        // at once.
        if (Network.isConnected(getContext())) {
            getData();
        } else {
            showError();
        }
    }

    /**
     * shows the progress view.
     */
    public void showProgressView() {
        // The view is null after onDestroyView, and a late network callback can still reach this
        // method.
        if (progress_view != null) {
            progress_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hides the progress view.
     */
    public void hideProgressView() {
        if (progress_view != null) {
            progress_view.setVisibility(View.GONE);
        }
    }


    /**
     * Getting the route stops data from network.
     */

    private void getData() {
        showProgressView();
        new SecuredPreferences(getContext(), getString(R.string.prefs_name), getString(R.string.prefs), true);

        // The route id fills the placeholder in the URL format string.
        String url = String.format(Constants.HYD_GET_ROUTE_STOPS, route_id);

        Log.d("GHM", "$text1 " + url);
        // Both callbacks post their UI work through runOnUiThread, and skip it when getActivity()
        // is null because the fragment has left its activity.
        new HttpUtil(getContext(), true).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException throwable) {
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
                // If reading the body throws, responseText stays null and the parse step below
                // still runs: Gson returns null, so setListData shows the error again.
                String responseText = null;
                try {
                    // below line will fetch the response of the request
                    responseText = response.body().string();
                    // The error is shown here, but the unconverted text still reaches the parse
                    // step below; any parse exception there is caught and shows the error too.
                    if (responseText.contains("No records found")) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError();
                                }
                            });
                        }
                    } else {
                        // Converts the raw body into the text that the Gson step below parses as a
                        // list of stops.
                        responseText = ConversionUtils.Companion.routestops(responseText);
                    }
                } catch (Exception ex) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    }
                    ex.printStackTrace();
                }

                try {
                    if (getActivity() != null) {
                        // Copied into a local because the anonymous Runnable can capture only
                        // effectively final variables.
                        String finalData = responseText;
                        getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Hidden before parsing, so the spinner goes away
                                                            // whether or not the parse succeeds.
                                                            hideProgressView();
                                                            try {
                                                                Gson gson = new Gson();
                                                                // The anonymous TypeToken subclass keeps the generic
                                                                // type List<RouteStopsModel> that erasure would
                                                                // drop, so Gson builds RouteStopsModel objects.
                                                                Type type = new TypeToken<List<RouteStopsModel>>() {
                                                                }.getType();
                                                                routeStopsModelsList = gson.fromJson(finalData, type);
                                                                setListData();

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                showError();
                                                            }

                                                        }
                                                    }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        });
    }

    private void loadAds() {
        // The ad layout has no parent until loading succeeds, when it becomes the list's header
        // view, once, and only while the view exists; until then the list has no header. The
        // header can't be selected, so a tap on it opens nothing.
        final View adLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad, null);
        AdView adView = adLayout.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (all_routes != null && all_routes.getHeaderViewsCount() == 0)
                    all_routes.addHeaderView(adLayout, null, false);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Setting the list data to adapter
     */
    private void setListData() {
        // On a null or empty result, the error view is shown and any adapter set earlier stays in
        // place.
        if (routeStopsModelsList == null || routeStopsModelsList.size() <= 0) {
            showError();
        } else {
            routeStopsAdapter = new RouteStopsAdapter(getContext(), route_name, routeStopsModelsList);
            all_routes.setAdapter(routeStopsAdapter);
        }

        // The listener is set in both branches and reads the tapped item through the list's
        // adapter; the intent carries that stop's ids and this fragment's route name.
        all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteStopsModel routeStopsModel = (RouteStopsModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), RouteStopBuses.class);
                intent.putExtra("stop_id", routeStopsModel.getStop_unique_id());
                intent.putExtra("route_id", routeStopsModel.getRoute_id());
                intent.putExtra("name", route_name);
                intent.putExtra("key", 2);
                startActivity(intent);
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

    private void showError() {
        // Skipped once onDestroyView has unbound the views.
        if (empty_view == null)
            return;
        // getResources() needs an attached fragment, which the null check above does not test.
        error_text.setText(getResources().getString(R.string.unable_to_retrieve));
        error_button.setText(getResources().getString(R.string.retry));

        // Retry calls getData directly, without the connectivity check in triggerNetwork. It then
        // hides the empty view, and a new failure shows it again.
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                empty_view.setVisibility(View.GONE);
            }
        });

        // setEmptyView makes the list show empty_view whenever it has no adapter or an empty one,
        // and hide the list itself.
        all_routes.setEmptyView(empty_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; later callbacks then find null fields and their null checks skip
        // the UI work.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
