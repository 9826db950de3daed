/*
 * Fetches the directions of one route over the network and lists them, with a banner ad added as
 * list header once it loads. onCreate restores the route name from the arguments, onCreateView
 * binds the views, and onViewCreated starts the request, so the request only runs once views
 * exist. The HTTP callbacks move every view change onto the UI thread through the activity and
 * skip it when the fragment is detached; success parses the body into routeDirectionsModelsList
 * and hands it to setListData, while no connection, a failed request or an unusable body shows the
 * error view with a retry button.
 */
package com.galvovel.apsrtctirupaticity.home.routedirections.fragment;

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
import com.galvovel.apsrtctirupaticity.home.routedirections.adapter.RouteDirectionsAdapter;
import com.galvovel.apsrtctirupaticity.home.routedirections.model.RouteDirectionsModel;
import com.galvovel.apsrtctirupaticity.home.routedirections.routestops.RouteStopsActivity;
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
 * Shows the directions of the route named in route_name, which the arguments keep so that a
 * fragment the system recreates still has it. They load when the view is created, and a tap opens
 * RouteStopsActivity for that direction.
 */
@SuppressLint("ValidFragment")
public class RoutesDirections extends Fragment {
    @BindView(R.id.all_routes)ListView all_routes;
    @BindView(R.id.empty_view)View empty_view;
    @BindView(R.id.progress_view)View progress_view;
    @BindView(R.id.error_text)TextView error_text;
    @BindView(R.id.error_button)Button error_button;


    /**
     * Replaced wholesale by each parsed response; it becomes null when Gson is given null text,
     * which setListData treats as an error.
     */
    private List<RouteDirectionsModel> routeDirectionsModelsList=new ArrayList<>();
    private RouteDirectionsAdapter routeDirectionsAdapter;
    Unbinder unbinder;
    String route_name;

    public RoutesDirections() {
    }

    /**
     * The name also goes into the arguments under "name", because onCreate reads it from there,
     * not from the field.
     */
    public RoutesDirections(String route_name) {
        this.route_name = route_name;
        Bundle args = new Bundle();
        args.putString("name", route_name);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_routes_directions, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getActivity(),"three","LiveRoutes");
        triggerNetwork();
        loadAds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments with a "name" entry; a fragment built with the empty constructor must
        // have them set before onCreate runs.
        route_name = getArguments().getString("name");
    }

    public void triggerNetwork() {
        // Offline, no request is made and the error view with its retry button appears at once.
        if (Network.isConnected(getContext()))
            getData();
        else
            showError();
    }

    public void showProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.VISIBLE);
    }

    public void hideProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.GONE);
    }

    private void getData() {
        showProgressView();
        new SecuredPreferences(getContext(), getString(R.string.prefs_name),
                getString(R.string.prefs), true);
        String url = String.format(Constants.HYD_GET_ROUTE_DIRECTIONS,  route_name);
        Log.d("GHM", "$text1 "+url);
        // The callbacks post their view work through runOnUiThread, and each checks getActivity()
        // first because the fragment may be detached by the time a response arrives.
        new HttpUtil(getContext() , true).get(url, new HttpUtil.HttpCallback() {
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
                    // On this marker the error view is posted and conversion is skipped; the raw
                    // text still reaches the parse step below.
                    if (responseText.contains("No records found")) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError();
                                }
                            });
                        }
                    }else{
                        // Any other body is rewritten by the conversion helper into the text that
                        // Gson parses below.
                        responseText = ConversionUtils.Companion.routedirections(responseText);
                    }

                } catch (Exception e) {
                    // If reading or converting fails, responseText keeps what it last held: null
                    // when the body could not be read, or the raw body when conversion threw.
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
                // Reached on every path, including after an error, so the progress view is always
                // hidden. Text that does not parse as a list is caught and shows the error view.
                final String finalData = responseText;
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressView();
                                try {
                                    Gson gs = new Gson();

                                    Type type = new TypeToken<List<RouteDirectionsModel>>() {}.getType();

                                    // Gson returns null for null text, so a body that could not be
                                    // read ends in setListData's null branch rather than in an
                                    // exception.
                                    routeDirectionsModelsList = gs.fromJson(finalData, type);

                                    setListData();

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

    private void loadAds() {
        // Inflated with no parent so it can later be added as a list header.
        final View adLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad, null);
        AdView adView = adLayout.findViewById(R.id.adView);
        //ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The header is added only when an ad actually loads, so without an ad the list has no
        // header and positions start at the first direction.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //Custom view add header ad view to the list view, once, and only while the view
                // exists; the header can't be selected, so a tap on it opens nothing
                if (all_routes != null && all_routes.getHeaderViewsCount() == 0)
                    all_routes.addHeaderView(adLayout, null, false);

                super.onAdLoaded();
            }

        });
    }

    private void setListData() {

        // Null means the parsed text was null; an empty list instead gets an adapter with no rows,
        // and the list shows its empty view only if showError has set one.
        if ( routeDirectionsModelsList == null) {
            showError();
        } else {
            routeDirectionsAdapter = new RouteDirectionsAdapter(getContext(),route_name,routeDirectionsModelsList);
            all_routes.setAdapter(routeDirectionsAdapter);


        }
        // Set on both branches; each load replaces the previous listener.
        all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the position through the header-wrapping adapter, so
                // with the ad header at position 0, a tap at position 1 yields the first
                // direction.
                RouteDirectionsModel routeDirectionsModel = (RouteDirectionsModel) parent.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), RouteStopsActivity.class);
                i.putExtra("name", route_name);
                i.putExtra("route_id", routeDirectionsModel.getRoute_direction_id());
                i.putExtra("key", 2);
                startActivity(i);

            }
        });
    }

    private void showError() {
        // unbind clears all bound fields together, so checking empty_view alone tells whether the
        // others are still usable.
        if (empty_view == null)
            return;
        error_text.setText(R.string.unable_to_retrieve);
        error_button.setText(R.string.retry);
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns getData, which shows the progress view, and hides the empty view
                // until the next response decides again.
                getData();
                empty_view.setVisibility(View.GONE);
            }
        });
        // The list shows empty_view only while its adapter is null or has no rows; if an earlier
        // load filled the list, the error view stays hidden.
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
        // After this the bound fields are null; the progress helpers and showError check for that
        // because responses can arrive later.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
