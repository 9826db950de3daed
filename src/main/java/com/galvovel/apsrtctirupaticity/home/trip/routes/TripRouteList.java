/*
 * Asks the server for the route directions that go from the "source" stop to the "destination"
 * stop given in the launching intent, and lists them. getData builds the URL from both names and
 * fetches it. The reply body is parsed on the UI thread, and any parse failure shows the error
 * text. setListData labels each direction by route number plus Up or Down, and a tap opens
 * RouteTimings with that direction's fields and the trip ends. The parsed array lives in routes,
 * which the row click handler reads by position.
 */
package com.galvovel.apsrtctirupaticity.home.trip.routes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.timings.RouteTimings;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the route directions that serve a trip from "source" to "destination"; a row opens that
 * direction's timetable.
 */
public class TripRouteList extends AppCompatActivity {

    @BindView(R.id.all_routes)
    ListView all_routes;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.error_text)
    TextView error_text;

    /**
     * Both come from the intent once in onCreate and are reused for the URL, the title and each
     * RouteTimings launch.
     */
    private String source, destination;
    private JSONArray routes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_routes_directions);
        ButterKnife.bind(this);
        source = getIntent().getStringExtra("source");
        destination = getIntent().getStringExtra("destination");
        // With source "A" and destination "B" the title reads "A To B".
        getSupportActionBar().setTitle(source + " To " + destination);
        getData();
    }

    private void getData() {
        progress_view.setVisibility(View.VISIBLE);
        // source and destination fill the format's placeholders in that order.
        String url = String.format(Constants.HYD_GET_TRIP_ROUTES, source, destination);
        new HttpUtil(this).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                // The failure result is posted to the UI thread before any views are touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(getString(R.string.unable_to_retrieve));
                    }
                });
            }

            @Override
            public void onSuccess(Response response) {
                String body;
                try {
                    // A failed body read leaves data null, which the parse below turns into the
                    // generic error text.
                    body = response.body().string();
                } catch (IOException e) {
                    body = null;
                }
                final String data = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing throws on a non-array body such as "No records found", so
                            // control jumps to the catch.
                            routes = new JSONArray(data);
                            setListData();
                        } catch (Exception e) {
                            // "No records found" or an unreadable answer
                            showError(data != null ? data : getString(R.string.unable_to_retrieve));
                        }
                    }
                });
            }
        });
    }

    private void setListData() {
        progress_view.setVisibility(View.GONE);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.optJSONObject(i);
            // Status "U" gives "- Up" and any other status, including a missing one, gives "-
            // Down"; route_no "12" with "U" shows "12 - Up".
            rows.add(route.optString("route_no") + ("U".equals(route.optString("status")) ? " - Up" : " - Down"));
        }
        all_routes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        all_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject route = routes.optJSONObject(position);
                Intent intent = new Intent(TripRouteList.this, RouteTimings.class);
                // optInt yields 0 when route_id is missing or not a number.
                intent.putExtra("route_id", route.optInt("route_id"));
                intent.putExtra("route_no", route.optString("route_no"));
                intent.putExtra("status", route.optString("status"));
                intent.putExtra("source", source);
                intent.putExtra("destination", destination);
                startActivity(intent);
            }
        });
    }

    private void showError(String text) {
        // Hides the spinner first so the error view does not sit under it.
        progress_view.setVisibility(View.GONE);
        error_text.setText(text);
        empty_view.setVisibility(View.VISIBLE);
    }
}
