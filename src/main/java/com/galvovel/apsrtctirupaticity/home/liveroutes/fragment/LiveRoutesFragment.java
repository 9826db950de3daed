/*
 * Fetches every route, shows them in a list that a text field filters, and opens a route's
 * directions when a row is tapped. getData shows the spinner and requests the routes; the response
 * is parsed into models or left null, and setListData moves the result to the UI thread. There it
 * either builds the adapter and row click handler or shows the retry view, whose button calls
 * getData again. The ButterKnife unbinder nulls the views in onDestroyView, and setListData checks
 * for that before touching them.
 */
package com.galvovel.apsrtctirupaticity.home.liveroutes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvovel.apsrtctirupaticity.home.liveroutes.adapter.LiveRoutesAdapter;
import com.galvovel.apsrtctirupaticity.home.liveroutes.model.LiveRoutesModel;
import com.galvovel.apsrtctirupaticity.home.routedirections.RouteDirectionsActivity;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * Every route in a searchable list; a row opens RouteDirectionsActivity for that route.
 */
public class LiveRoutesFragment extends Fragment {

    /**
     * Set in onCreateView and used once in onDestroyView; unbinding twice throws.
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
     * Null until the first successful load, so text typed before then filters nothing.
     */
    private LiveRoutesAdapter liveRoutesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getActivity(), "three", "LiveRoutes");
        search_route.setHint("Enter Route Name");
        search_route.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the current adapter with the full field text.
                if (liveRoutesAdapter != null) {
                    liveRoutesAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs on every view creation, so the list is fetched again whenever the view is rebuilt.
        getData();
    }

    private void getData() {
        // Hidden again in setListData, on both success and failure.
        progress_view.setVisibility(View.VISIBLE);
        new HttpUtil(getContext()).get(Constants.HYD_GET_ALL_ROUTES, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                setListData(null);
            }

            @Override
            public void onSuccess(Response response) {
                List<LiveRoutesModel> routes = null;
                try {
                    String data = response.body().string();
                    // A body containing this marker leaves routes null, so the user sees the retry
                    // view instead of an empty list.
                    if (!data.contains("No records found")) {
                        // Gson fills LiveRoutesModel fields whose names match the keys in the text
                        // ConversionUtils returns.
                        routes = new Gson().fromJson(ConversionUtils.Companion.liveroutes(data),
                                new TypeToken<List<LiveRoutesModel>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setListData(routes);
            }
        });
    }

    /**
     * Posts the routes, or the retry view when there are none, to the UI thread while attached.
     */
    private void setListData(final List<LiveRoutesModel> routes) {
        // A fragment detached before the reply arrives drops the result.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After onDestroyView the unbinder has nulled the views, so the result is dropped.
                if (progress_view == null) {
                    return;
                }
                progress_view.setVisibility(View.GONE);
                if (routes == null) {
                    showError();
                    return;
                }
                // Each load replaces the adapter, so the text filter applies to the new list.
                liveRoutesAdapter = new LiveRoutesAdapter(getContext(), routes);
                all_routes.setAdapter(liveRoutesAdapter);
                all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is read through the adapter, not from the routes list.
                        LiveRoutesModel model = (LiveRoutesModel) parent.getItemAtPosition(position);
                        Intent intent = new Intent(getActivity(), RouteDirectionsActivity.class);
                        // RouteDirectionsActivity receives the route only as its name under the
                        // key "name".
                        intent.putExtra("name", model.getRoute_name());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void showError() {
        error_text.setText(R.string.unable_to_retrieve);
        error_button.setText(R.string.retry);
        // The retry button hides the error view and repeats the full fetch.
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setVisibility(View.GONE);
                getData();
            }
        });
        empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; setListData's progress_view check relies on this.
        unbinder.unbind();
    }
}
