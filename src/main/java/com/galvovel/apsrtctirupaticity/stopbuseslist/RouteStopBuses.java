/*
 * Activity that lists live buses for one of four lookups, chosen by the intent's "key" extra: 1 is
 * a stop name, 2 is a route and stop, 3 is a source and destination pair, and 4 is a service.
 * getData builds the request URL for that key, fetches it through HttpUtil, reshapes the text with
 * ConversionUtils and parses it with Gson on the UI thread. The isReload flag decides two things.
 * It controls whether the loading dialog appears, and whether the result builds new adapters
 * (setListData) or refreshes the existing one (updateListData). After each successful load,
 * setAutoReload sets the flag and queues reloadRunnable to call getData again 30 seconds later. A
 * row tap, leaving the screen or destroying it removes that pending callback.
 */
package com.galvovel.apsrtctirupaticity.stopbuseslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.onlybus.OnlySingleBus;
import com.galvovel.apsrtctirupaticity.stopbuseslist.adapter.RouteStopBusesAdapter;
import com.galvovel.apsrtctirupaticity.stopbuseslist.models.RouteStopBusesModel;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.Dialog;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.Network;
import com.galvovel.apsrtctirupaticity.utils.SecuredPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.roger.catloadinglibrary.CatLoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RouteStopBuses extends AppCompatActivity {

    @BindView(R.id.list_stop_buses)
    ListView list_stop_buses;

    @BindView(R.id.empty_view)
    RelativeLayout empty_view;

    @BindView(R.id.error_text)
    TextView error_text;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    @BindView(R.id.buses_list_retry)
    Button buses_list_retry;

    /**
     * These default to empty, and onCreate overwrites only the fields the chosen key uses.
     */
    private String stop_id = "", name = "", route_id = "",
            source = "", destination = "";
    private String service_id = "", service_name = "";

    /**
     * Stays -1 when the intent has no "key" extra. onCreate then sends the user to MainActivity.
     */
    private int key = -1;

    private CatLoadingView catLoadingView;

    /**
     * stopBusesAdapter is used only for key 1, and stopBusesRouteAdapter for every other key.
     * updateListData must pick the same one that setListData attached.
     */
    private RouteStopBusesAdapter stopBusesAdapter, stopBusesRouteAdapter;
    private List<RouteStopBusesModel> stopBusesModelsList;
    private String distance = "";
    /**
     * False means a first load or a retry, which shows the loading dialog and rebuilds the
     * adapter. True means a timed or pull refresh, which is silent and updates the existing
     * adapter.
     */
    private boolean isReload = false;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper, the main
     * thread.
     */
    private Handler reloadhandler = new Handler();
    /**
     * Runs with isReload already true from setAutoReload, so the reload shows no dialog and goes
     * through updateListData.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("GHM", "done reload");
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_buses);
        ButterKnife.bind(this);


        MobileAds.initialize(getApplicationContext(),
                getResources().getString(R.string.app_id));

        // Records this screen in analytics under the label "Buses List".
        AnalyticsUtil.sendToFA(this, "five", "Buses List");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            Intent intent = getIntent();

             key = intent.getIntExtra("key", -1);

            if (key == 1) {
                stop_id = intent.getStringExtra("stop_id");
                name = intent.getStringExtra("name");

            } else if (key == 2) {
                stop_id = intent.getStringExtra("stop_id");
                route_id = intent.getStringExtra("route_id");
                name = intent.getStringExtra("name");

            } else if (key == 3) {
                source = intent.getStringExtra("source");
                destination = intent.getStringExtra("destination");
                // For key 3, the combined text serves as the toolbar title and is passed on as
                // "name" when a bus is tapped.
                name = source + " To " + destination;
            }
            else if(key == 4)
            {
                service_name = intent.getStringExtra("service_name");
                service_id = intent.getStringExtra("service_id");
                name = service_name;
            }
            else {
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
                finish();
            }

            Log.d("GHM", name + "  " + stop_id);
            // The action bar exists here because the toolbar was installed as the support action
            // bar above.
            getSupportActionBar().setTitle(name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        triggerNetwork();

        buses_list_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry counts as a first load: it shows the dialog, and on success setListData
                // creates a fresh adapter.
                isReload = false;
                getData();
            }
        });
    }


    public void triggerNetwork() {

        // When offline, the dialog's positive button calls getData without checking the connection
        // again. Cancelling leaves the list unloaded.
        if (Network.isConnected(this)) {

            getData();
        } else {
            Dialog.showNetworkAlert(this, new Dialog.DialogCallback() {
                @Override
                public void onPositive() {
                    getData();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }
    }


    /**
     * Creates the loading view once and reuses it on later calls.
     */
    private void showLoading() {

        if (catLoadingView != null)
            catLoadingView.show(getSupportFragmentManager(), "");
        else {
            catLoadingView = Constants.getCatLoading();
            catLoadingView.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Precondition: showLoading must have run first, because only showLoading creates
     * catLoadingView.
     */
    private void hideLoading() {
        catLoadingView.dismiss();
    }

    private void getData() {
        if (!isReload) {
            showLoading();
        }
        new SecuredPreferences(this, getString(R.string.prefs_name),
                getString(R.string.prefs), true);


        // A key outside 1 to 4 leaves the URL empty.
        String urlToFetch = "";
        if (key == 1) {
            urlToFetch = String.format(Constants.HYD_GET_BUSES_TO_STOP_BY_NAME, name);
        } else if (key == 2) {
            urlToFetch = String.format(Constants.HYD_GET_ROUTE_STOPS_BUSES, route_id, stop_id);
        } else if (key == 3) {

            // Only spaces are percent-encoded here, and every other character is sent as given.
            urlToFetch = String.format(Constants.HYD_GET_BUSES_FROM_TO, source.replaceAll(" ", "%20"),
                    destination.replaceAll(" ", "%20"));
        } else if (key == 4) {
            urlToFetch = String.format(Constants.GET_BUSES_BY_SERVICES, service_id);
        }
        Log.d("GHM", "$text1 " + urlToFetch);

        // Both callbacks move their view work onto the UI thread with runOnUiThread.
        new HttpUtil(this).get(urlToFetch, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, final IOException e) {

                if (RouteStopBuses.this != null) {
                    RouteStopBuses.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is hidden only on loads that showed it.
                            if(!isReload)
                            {
                                hideLoading();
                            }
                            showError();
                        }
                    });
                }


            }

            @Override
            public void onSuccess(Response response) {

                String data = null;
                try {
                    data = response.body().string();

                    // The server's text is shown as the error message. The raw text still falls
                    // through to the block below, which hides the loading dialog and hands that
                    // text to Gson.
                    if (data.contains("No records found")) {
                        if (RouteStopBuses.this != null) {
                            final String finalData = data;
                            RouteStopBuses.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError(finalData);
                                }
                            });
                        }

                    } else {
                        if (key == 3) {
                            // Appends ",source" to each record separated by ';'. With source X,
                            // "a;b" becomes "a,X;b,X" once the line below appends the last ",X".
                            data = data.replaceAll(";", "," + source + ";");
                            data = data + "," + source;
                        }

                        Log.d("GHM", data);
                        // The converted text is what Gson parses below.
                        data = ConversionUtils.Companion.stopbuses(data);
                    }
                } catch (IOException e) {
                    // There is no data to parse, so only the error is shown.
                    RouteStopBuses.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showError();
                        }
                    });
                    e.printStackTrace();
                    return;
                }



                if (RouteStopBuses.this != null) {
                    // A final copy is needed because the anonymous Runnable can only capture
                    // effectively final locals.
                    final String finalData = data;
                    RouteStopBuses.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isReload)
                            {
                                hideLoading();
                            }
                            try {
                                Log.d("GHM", finalData);
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<RouteStopBusesModel>>() {
                                }.getType();
                                stopBusesModelsList = gson.fromJson(finalData, type);

                                try {

                                    // Read when the Runnable runs, so it reflects the flag's value
                                    // at that moment.
                                    if (isReload) {
                                        updateListData();
                                    } else {
                                        setListData();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                }

            }
        });
    }


    /**
     * Each banner is added to the list only after its ad loads. The header is inflated from a
     * layout, and the footer is built in code at banner size.
     */
    private void loadAds() {
        View adLayout = LayoutInflater.from(this).inflate(R.layout.ad,
                null);

        final AdView headerAdView = adLayout.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        headerAdView.loadAd(adRequest);

        headerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                list_stop_buses.addHeaderView(adLayout);
                super.onAdLoaded();
            }
        });


        final AdView footerAdView = new AdView(this);

        footerAdView.setAdSize(AdSize.BANNER);
        footerAdView.setAdUnitId(getResources().getString(R.string.app_unit_0));

        AdRequest adRequest2 = new AdRequest.Builder().build();
        footerAdView.loadAd(adRequest2);
        footerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                list_stop_buses.addFooterView(footerAdView);
                super.onAdLoaded();
            }
        });
    }

    /**
     * Starting the reload chain first sets isReload to true, so every later getData call, apart
     * from a retry, takes the update path.
     */
    private void setListData() {
        setAutoReload();
        if (key == 1) {

            stopBusesAdapter = new RouteStopBusesAdapter(this, stopBusesModelsList, name);
            list_stop_buses.setAdapter(stopBusesAdapter);
            error_text.setText(getString(R.string.no_live_buses_stop));
        } else {
            stopBusesRouteAdapter = new RouteStopBusesAdapter(this, stopBusesModelsList, name);
            list_stop_buses.setAdapter(stopBusesRouteAdapter);
            error_text.setText(getString(R.string.no_live_buses_route));
        }

        // The empty view shows the key-specific message set above whenever the adapter has no
        // rows.
        list_stop_buses.setEmptyView(empty_view);
        list_stop_buses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                RouteStopBusesModel model = (RouteStopBusesModel) adapterView.getItemAtPosition(i);

                Intent intent = new Intent(RouteStopBuses.this, OnlySingleBus.class);
                intent.putExtra("bus_id", model.getBus_id());
                intent.putExtra("name", name);
                // route_id was filled only for key 2, and direction is always 0.
                intent.putExtra("route_no", route_id);
                intent.putExtra("direction", 0);
                intent.putExtra("bus_no", model.getBus_no());
                startActivity(intent);

                try {
                    // The reload chain stops while the user views the bus. onResume does not
                    // restart it, so refreshes resume only after a pull refresh or retry succeeds.
                    reloadhandler.removeCallbacks(reloadRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Silent refresh: no loading dialog is shown, and a success calls updateListData,
                // which clears the spinner.
                isReload = true;
                getData();
            }
        });
    }

    /**
     * Precondition: setListData has already run for this key, because it is the only place the
     * adapters are created.
     */
    private void updateListData() {
        swiperefresh.setRefreshing(false);
        // Every successful reload schedules the next 30-second callback.
        setAutoReload();
        // update the adapter that setListData attached for this key
        if (key == 1) {
            stopBusesAdapter.updateData(stopBusesModelsList);
        } else {
            stopBusesRouteAdapter.updateData(stopBusesModelsList);
        }
    }


    /**
     * The dialog's positive button closes the screen through onBackPressed, which also drops the
     * pending reload.
     */
    private void showError() {
        // A failed pull refresh ends its spinner here.
        swiperefresh.setRefreshing(false);
        try {
            Dialog.showError(this, "Error",
                    "Unable to retrieve Data try again.", new Dialog.DialogCallback() {
                        @Override
                        public void onPositive() {

                            onBackPressed();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Unlike showError(), this overload leaves the pull-refresh spinner running.
     */
    private void showError(String error) {
        try {
            Dialog.showError(this, "Error",
                    error, new Dialog.DialogCallback() {
                        @Override
                        public void onPositive() {

                            onBackPressed();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Also reached from the toolbar's home button and from the error dialogs' positive buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Without this, a queued reload could still call getData after the screen is left.
        reloadhandler.removeCallbacks(reloadRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Setting isReload here makes the timed getData call skip the loading dialog and go through
     * updateListData.
     */
    private void setAutoReload() {
        Log.i("GHM", "auto reload");
        isReload = true;
        // A refresh or retry replaces the pending reload, so one 30-second chain runs.
        reloadhandler.removeCallbacks(reloadRunnable);
        reloadhandler.postDelayed(reloadRunnable, 30000);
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
        // Stops a queued reload from running getData on a destroyed activity.
        reloadhandler.removeCallbacks(reloadRunnable);
    }
}
