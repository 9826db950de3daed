/*
 * Shows the bus timetable of one route. It reads the route id, number, direction and end stops
 * from the launching intent, fetches every stop's trip times over HTTP and fills a spinner with
 * the first stop's departures. The request runs on HttpUtil's callback thread, and parsing and all
 * view work are posted back to the UI thread. The default trip is the first one later than the
 * clock time captured when the activity was created; its index is kept in selected and passed to
 * RouteTimeAdapter together with the parsed stops.
 */
package com.galvovel.apsrtctirupaticity.timings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.timings.adapter.RouteTimeAdapter;
import com.galvovel.apsrtctirupaticity.timings.model.RoutesModel;
import com.galvovel.apsrtctirupaticity.timings.model.Time;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.Dialog;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.Network;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.roger.catloadinglibrary.CatLoadingView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RouteTimings extends AppCompatActivity {
    @BindView(R.id.trip_route_timings)
    ListView trip_route_timings;
    @BindView(R.id.empty_view)
    RelativeLayout empty_view;
    @BindView(R.id.time_spinner)
    Spinner time_spinner;
    @BindView(R.id.route_no)
    TextView route_no_text_view;
    @BindView(R.id.stop_first)
    TextView stop_first;
    @BindView(R.id.stop_final)
    TextView stop_final;
    @BindView(R.id.fab_back)
    ImageView fab_back;

    /**
     * Holds one entry per stop in response order; the first and last entries supply the default
     * end-stop names.
     */
    private List<RoutesModel> routesModelsList = new ArrayList<>();
    /**
     * Index of the trip on show, shared by the spinner and the adapter; it stays 0 when no
     * departure is later than now.
     */
    private int selected = 0;
    /**
     * The feed's 24-hour times are parsed with oldFormat and shown with newFormat; neither pattern
     * has a date part, so parsed values fall on the same day and compare by time of day alone.
     */
    SimpleDateFormat oldFormat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat newFormat = new SimpleDateFormat("hh:mm a");
    private String route_no;
    private int route_id;
    /**
     * Stays true until setListData first runs; while it is true, a spinner selection event does
     * not overwrite selected.
     */
    boolean isFirst = true;
    private CatLoadingView catLoading;
    private String status;
    private ArrayList<String> spinner_list;
    private RouteTimeAdapter routeTimeAdapter;
    /**
     * Captured once with the activity, so "now" in setSpinner is the creation time, not the time
     * the data arrives.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_timings);
        ButterKnife.bind(this);

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
        AnalyticsUtil.sendToFA(RouteTimings.this, "seven", "Route Timings");
        loadAds();
        try {
            Intent intent = getIntent();
            // -1 marks a missing route id; getData checks for it and closes the screen.
            route_id = intent.getIntExtra("route_id", -1);
            route_no = intent.getStringExtra("route_no");
            status = intent.getStringExtra("status");
            // A status of "u" or "d" in either case adds an Up or Down suffix to the route number,
            // and any other value shows the number alone. A missing status throws here, and the
            // outer catch skips the rest of the header setup, end stops included.
            if (status.toLowerCase().equals("u")) {
                route_no_text_view.setText(route_no + " - Up");
            } else if (status.toLowerCase().equals("d")) {
                route_no_text_view.setText(route_no + " - Down");
            } else {
                route_no_text_view.setText(route_no);
            }

            // End stops from the intent are shown only when both are present and non-blank;
            // otherwise setSourceDestination fills them after the fetch.
            try {
                String source = intent.getStringExtra("source");
                String destination = intent.getStringExtra("destination");
                if (!source.trim().isEmpty() && !destination.trim().isEmpty() && source != null && destination != null) {
                    stop_first.setText(source);
                    stop_final.setText(destination);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        triggerNetwork();
    }

    public void triggerNetwork() {
        // When offline, the dialog's positive button calls getData directly without checking the
        // connection again; cancelling leaves the screen empty.
        if ( Network.isConnected(this) ) {
            getData();
        } else {
            Dialog.showNetworkAlert(RouteTimings.this, new Dialog.DialogCallback() {
                @Override
                public void onPositive() {
                    getData();
                }

                @Override
                public void onCancel() {
                    //Do Nothing
                }
            }).show();
        }
    }

    /**
     * The loading dialog is created on first use and reused by later retries.
     */
    private void showLoading(){
        if ( catLoading != null ){
            catLoading.show(getSupportFragmentManager(), "");
        }else{
            catLoading = Constants.getCatLoading();
            catLoading.show(getSupportFragmentManager(), "");
        }
    }

    private void hideLoading(){
        // Relies on showLoading having run at least once, because catLoading is only set there.
        catLoading.dismiss();
    }

    private void getData() {
        showLoading();
        // Without a route id there is nothing to request, so the screen is closed instead.
        if ( route_id == -1 ) {
            onBackPressed();
            finish();
            return;
        }
        String url = String.format(Constants.HYD_GET_ROUTE_TIMINGS, route_id);
        Log.d("GHM", "$text1 "+url);
        new HttpUtil(RouteTimings.this, true).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                // Callbacks arrive off the UI thread, so dialog and loader changes are posted back
                // with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showError();
                    }
                });
            }

            @Override
            public void onSuccess(Response response) {
                String responseText = null;
                try {
                    // The body is read on the callback thread; if reading fails, only the error is
                    // shown.
                    responseText = response.body().string();
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showError();
                        }
                    });
                    e.printStackTrace();
                    return;
                }
                final String finalData = responseText;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A fresh list is built on each fetch so that a retry does not append
                            // to the earlier result.
                            routesModelsList = new ArrayList<>();
                            JSONArray routes = new JSONArray(finalData);
                            for (int i = 0; i < routes.length(); i++) {
                                RoutesModel routesModel = new RoutesModel();
                                List<Time> timeList = new ArrayList<>();
                                JSONObject routejson = routes.optJSONObject(i);
                                routesModel.setShelterName(routejson.optString("full_name"));
                                routesModel.setShelter(routejson.optString("shellter_nm"));
                                // Trips are read as Rount_NO_1 up to Rount_NO_(Count-2); for
                                // example, Count 5 reads Rount_NO_1 through Rount_NO_3, and a
                                // Count of 2 or less reads none. Without a Count field the stop's
                                // time list is never set.
                                int CountNum = routejson.optInt("Count", -1);
                                if (CountNum != -1) {
                                    for (int j = 1; j <= CountNum - 2; j++) {
                                        Time time = new Time();
                                        time.setBusTime(routejson.getString("Rount_NO_" + j));
                                        timeList.add(time);
                                    }
                                    routesModel.setTimeList(timeList);
                                }
                                routesModelsList.add(routesModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                        // setSpinner reads the first stop's times, so an empty or failed result
                        // throws here and is only logged, leaving the spinner and list without
                        // adapters.
                        try {
                            setSpinner();
                            setSourceDestination();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showError() {
        try {
            // Retry calls getData again, which shows the loader and repeats the request; any
            // exception raised while showing the dialog is printed and ignored.
            Dialog.showError(this, "Error", "Unable to retrieve Data try again.", new Dialog.DialogCallback() {
                @Override
                public void onPositive() {
                    getData();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setSourceDestination() {
        if (routesModelsList == null || routesModelsList.isEmpty()) return;

        // Only labels that the intent left blank are filled, using the first and last stops' full
        // names.
        if ( stop_first.getText().toString().trim().isEmpty()){
            stop_first.setText(routesModelsList.get(0).getShelterName());
        }

        if ( stop_final.getText().toString().trim().isEmpty()){
            stop_final.setText(routesModelsList.get(routesModelsList.size() - 1).getShelterName());
        }

    }

    /**
     * Builds the spinner from the first stop's trip times, and the whole timetable is indexed by
     * these. The first loop picks the earliest trip later than now: with times 06:00, 13:30 and
     * 15:00 and a clock of 14:05, selected becomes 2. Entries that start with Time Closed are
     * compared on their text after index 15. The second loop builds the labels one per trip, so
     * spinner positions match trip indexes.
     */
    private void setSpinner() {
        spinner_list = new ArrayList<>();
        List<Time> sheltertime = routesModelsList.get(0).getTimeList();
        for (int i = 0; i < sheltertime.size(); i++) {
            if (sheltertime.get(i).getBusTime().startsWith("Time Closed")){
                try {
                    Date d1 = oldFormat.parse(GetSubString(sheltertime.get(i).getBusTime()));
                    // The clock is rebuilt as H:m text, such as 14:5, which HH:mm still parses as
                    // 14:05; any entry that fails to parse is skipped in the search.
                    Date d2 = oldFormat.parse(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)+":"+String.valueOf(calendar.get(Calendar.MINUTE))));
                    if (d1.after(d2)){
                        selected = i;
                        break;
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }else {
                try {
                    Date d1 = oldFormat.parse(sheltertime.get(i).getBusTime());
                    Date d2 = oldFormat.parse(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)+":"+String.valueOf(calendar.get(Calendar.MINUTE))));
                    if (d1.after(d2)){
                        selected = i;
                        break;
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < sheltertime.size(); i++) {
            String tempTime;
            if (sheltertime.get(i).getBusTime().startsWith("Time Closed")){
                tempTime = GetSubString(sheltertime.get(i).getBusTime());
                // A closed trip keeps its slot with a (Closed) suffix, so spinner index i still
                // maps to trip i.
                String time = FormatTime(tempTime) + " (Closed)";
                spinner_list.add(time);
            }else {
                String time = FormatTime(sheltertime.get(i).getBusTime());
                spinner_list.add(time);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RouteTimings.this, android.R.layout.simple_list_item_1, spinner_list);
        time_spinner.setAdapter(adapter);
        time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isFirst) {
                    selected = i;
                }
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setListData();
    }

    private void setListData() {
        isFirst = false;
        // The adapter receives the full stop list and the chosen trip index; later spinner changes
        // pass only a new index through updateList.
        routeTimeAdapter = new RouteTimeAdapter(RouteTimings.this, routesModelsList, selected);
        trip_route_timings.setAdapter(routeTimeAdapter);
        trip_route_timings.setEmptyView(empty_view);
        time_spinner.setSelection(selected);
    }

    /**
     * Two banners: a header inflated from a layout and a footer built in code. Each is added to
     * the list only after its ad first loads, so a failed load leaves no empty slot and a banner
     * that loads again on refresh is not added twice.
     */
    private void loadAds (){
        // Inflated without a parent so that it can be added as a list header later.
        final View adLayout = LayoutInflater.from(this).inflate(R.layout.ad, null);

        AdView headerAdView = adLayout.findViewById(R.id.adView);

        headerAdView.loadAd(new AdRequest.Builder().build());

        headerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (trip_route_timings.getHeaderViewsCount() == 0)
                    trip_route_timings.addHeaderView(adLayout);
                super.onAdLoaded();
            }
        });

        final AdView footerAdView = new AdView(RouteTimings.this);
        footerAdView.setAdSize(AdSize.BANNER);
        // The footer is built in code rather than from a layout, so its size and ad unit are set
        // here before loadAd.
        footerAdView.setAdUnitId(getResources().getString(R.string.app_unit_0));

        footerAdView.loadAd(new AdRequest.Builder().build());

        footerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (trip_route_timings.getFooterViewsCount() == 0)
                    trip_route_timings.addFooterView(footerAdView);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Called on each spinner selection; it needs setListData to have created routeTimeAdapter
     * first.
     */
    private void updateList() {
        routeTimeAdapter.updateData(selected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ){
            // The action bar's home button behaves like back.
            case android.R.id.home :
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Converts 24-hour text to 12-hour text with an AM/PM marker, for example 15:00 to 03:00 PM in
     * an English locale; closed entries and unparseable text give an empty string.
     */
    public String FormatTime(String stringTime) {
        String formattedTime = "";
        try {
            if (!stringTime.startsWith("Time Closed")){
                formattedTime = newFormat.format(oldFormat.parse(stringTime));
            }
        } catch ( ParseException ignore ) {
        }
        return formattedTime;
    }

    /**
     * Returns the text from index 15 onward, which drops the leading part of closed entries. A
     * string shorter than 15 characters throws inside and yields an empty string, which later
     * fails to parse and is skipped.
     */
    public String GetSubString(String str) {
        try {
            return str.substring(15, str.length());
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can apply its font settings to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
