/*
 * Fetches every bus service, lists the service names, and opens the buses of a tapped service.
 * getData shows the spinner and requests the services. The response is converted into a JSONArray
 * or left null, and setListData moves the result to the UI thread. There it builds a plain list of
 * names or shows the retry view, whose button repeats getData. The views are nulled by the
 * unbinder in onDestroyView, which setListData checks for.
 */
package com.galvovel.apsrtctirupaticity.home.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every bus service; a row opens RouteStopBuses with key 4 for that service's buses.
 */
public class ServicesFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.all_routes)
    ListView all_routes;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.error_button)
    Button error_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_directions, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the screen view once per view creation.
        AnalyticsUtil.sendToFA(getActivity(), "eight", "Services");
        getData();
    }

    /**
     * Called on view creation and again from the retry button.
     */
    private void getData() {
        progress_view.setVisibility(View.VISIBLE);
        new HttpUtil(getContext()).get(Constants.GET_ALL_SERVICES, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                setListData(null);
            }

            @Override
            public void onSuccess(Response response) {
                JSONArray services = null;
                try {
                    String data = response.body().string();
                    // A "No records found" body leaves services null, so the user sees the retry
                    // view.
                    if (!data.contains("No records found")) {
                        services = new JSONArray(ConversionUtils.Companion.allServices(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setListData(services);
            }
        });
    }

    /**
     * Posts the services, or the retry view when there are none, to the UI thread while attached.
     */
    private void setListData(final JSONArray services) {
        // A detached fragment drops the reply.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view was destroyed and unbound while the request ran.
                if (progress_view == null) {
                    return;
                }
                progress_view.setVisibility(View.GONE);
                if (services == null) {
                    showError();
                    return;
                }
                // names is built in the same order as services, so a list position indexes
                // straight back into services.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < services.length(); i++) {
                    // optString gives "" when a service has no service_name, so the row shows
                    // blank instead of failing.
                    names.add(services.optJSONObject(i).optString("service_name"));
                }
                all_routes.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the JSON object captured for this load, so a tap always matches the
                        // list on screen.
                        JSONObject service = services.optJSONObject(position);
                        Intent intent = new Intent(getActivity(), RouteStopBuses.class);
                        intent.putExtra("service_id", service.optString("service_id"));
                        intent.putExtra("service_name", service.optString("service_name"));
                        // RouteStopBuses receives the service id, its name, and key 4.
                        intent.putExtra("key", 4);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void showError() {
        error_text.setText(R.string.unable_to_retrieve);
        error_button.setText(R.string.retry);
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
        // Nulls the bound views, which the null check in setListData relies on.
        unbinder.unbind();
    }
}
