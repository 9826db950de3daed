/*
 * Shows live ETA rows for one bus. It reads the bus number, route and bus id from the launching
 * Intent, fetches data from a URL built with the id, and lists the rows in a RecyclerView. getData
 * runs the HTTP call off the UI thread and posts the results back with runOnUiThread. The first
 * successful load builds the adapter and the header text. After that, isReload is true, so each
 * reload every 30 seconds only swaps the adapter's data and shows no loading dialog. Back
 * navigation and onDestroy both cancel the pending reload.
 */
package com.galvovel.apsrtctirupaticity.onlybus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.onlybus.adapter.OnlySingleBusRecyclerAdapter;
import com.galvovel.apsrtctirupaticity.onlybus.model.OnlyBusEtaModel;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.SecuredPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.roger.catloadinglibrary.CatLoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnlySingleBus extends AppCompatActivity {

    @BindView(R.id.stop_first)
    TextView stop_first;
    @BindView(R.id.stop_final)
    TextView stop_final;
    @BindView(R.id.route_no)
    TextView text_route_no;
    @BindView(R.id.bus_no)
    TextView text_bus_no;
    @BindView(R.id.list_eta)
    RecyclerView list_eta_recycler;
    @BindView(R.id.error_view)
    RelativeLayout error_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.error_button)
    Button error_button;
    @BindView(R.id.fab_back)
    Button fab_back;
    /**
     * These values come from the launching Intent in onCreate; bus_id fills the request URL, and
     * direction is -1 when the extra is absent.
     */
    String bus_no;
    String route;
    String bus_id;
    int direction;
    /**
     * Built by setVia as "via " followed by the sources of row 1 through the last row, separated
     * by commas.
     */
    String via;
    private CatLoadingView catLoadingView;
    OnlySingleBusRecyclerAdapter etaRecyclerAdapter;
    List<OnlyBusEtaModel> etaModelList;
    /**
     * Stays false until the first list is shown; setAutoReload sets it true and nothing sets it
     * back, so it switches getData between first-load and refresh behaviour.
     */
    private boolean isReload = false;
    private Handler reloadhandler = new Handler();
    /**
     * Posted by setAutoReload. Each run calls getData, and a successful parse on a reload reaches
     * updateListData, which posts this runnable again, so polling continues every 30 seconds.
     */
    private Runnable reloadRunnable = new Runnable() {
        public void run() {
            Log.i("GHM", "done reload");
            getData();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_bus);
        ButterKnife.bind(this);


        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));

        AnalyticsUtil.sendToFA(this, "six", "Single Bus ETA");
        loadAds();
        Intent intent = getIntent();
        bus_no = intent.getStringExtra("bus_no");
        route = intent.getStringExtra("route_no");
        bus_id = intent.getStringExtra("bus_id");
        direction = intent.getIntExtra("direction", -1);
        text_route_no.setText(route);

        // An empty bus number leaves the bus number TextView as the layout defines it.
        if (!bus_no.isEmpty()) {
            text_bus_no.setText(bus_no);
        }
        // The first call runs with isReload false, so it shows the loading dialog and later builds
        // the list and header.
        getData();

        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Creates the dialog from Constants on first use and reuses the same instance after that,
     * showing it under an empty tag.
     */
    private void showLoading() {
        if (catLoadingView != null) {
            catLoadingView.show(getSupportFragmentManager(), "");
        } else {
            catLoadingView = Constants.getCatLoading();
            catLoadingView.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Precondition: showLoading has already run, because catLoadingView is only assigned there.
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

        // HYD_GET_SINGLE_BUS is a format pattern whose placeholder takes bus_id.
        String url = String.format(Constants.HYD_GET_SINGLE_BUS, bus_id);

        Log.d("GHM", "$text1 " + url);

        new HttpUtil(this).get(url, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                OnlySingleBus.this.runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoading();
                        setRetry();
                    }
                });
            }

            @Override
            public void onSuccess(Response response) {

                String responseText = null;
                try {
                    responseText = response.body().string();
                    // A body containing "No records found" shows the retry view; any other body is
                    // reshaped by ConversionUtils into the JSON text parsed below.
                    if (responseText.contains("No records found")) {
                        if (OnlySingleBus.this != null)
                            OnlySingleBus.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    setRetry();
                                }
                            });
                    } else {
                        responseText = ConversionUtils.Companion.singlebus(responseText);
                    }
                } catch (IOException e) {
                    OnlySingleBus.this.runOnUiThread(new Runnable() {
                        public void run() {
                            setRetry();
                        }
                    });
                    e.printStackTrace();
                    return;
                }
                // A final copy is needed so the inner Runnable can read it.
                final String finalData = responseText;
                OnlySingleBus.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Reloads never showed the dialog, so only the first load dismisses it.
                        if (!isReload)
                            hideLoading();

                        try {
                            // Only the first element is inspected. If it has a "status" key, the
                            // server sent a message instead of ETA rows, and that message is
                            // shown. An empty array is an empty list of rows.
                            JSONObject object = new JSONArray(finalData).optJSONObject(0);
                            if (object == null || !object.has("status")) {

                                // Gson maps the whole array to OnlyBusEtaModel rows. The first
                                // load builds the adapter and header, while reloads only give the
                                // adapter the new list.
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<OnlyBusEtaModel>>() {
                                    }.getType();
                                    etaModelList = gson.fromJson(finalData, type);
                                    if (isReload)
                                        updateListData();
                                    else {
                                        setListData();
                                        setVia();
                                    }
                                } catch (Exception e) {
                                    // Parse errors are only logged; the screen keeps its current
                                    // content, and no further reload is posted from this path.
                                    e.printStackTrace();
                                }
                            } else {
                                setEmptyView(object.optString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows the server's status text and hides the retry button, so the message stays up until the
     * activity is left.
     */
    private void setEmptyView(String status) {
        if (!isReload)
            hideLoading();
        error_view.setVisibility(View.VISIBLE);
        error_text.setText(status);
        error_button.setVisibility(View.GONE);
    }

    /**
     * Finds the views by id rather than through the bound fields. A retry click hides the error
     * view and calls getData again, which shows the dialog only if no list has been built yet.
     */
    private void setRetry() {
        hideLoading();
        findViewById(R.id.error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.error_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.error_view).setVisibility(View.GONE);
                getData();
            }
        });
    }

    /**
     * Needs a non-empty etaModelList. The header shows the source of the first and last rows, and
     * via covers row 1 onward; for example, sources A, B, C give first A, final C and via "via B,
     * C".
     */
    private void setVia() {
        via = "via ";
        stop_first.setText(etaModelList.get(0).getSource());
        stop_final.setText(etaModelList.get(etaModelList.size() - 1).getSource());
        if (etaModelList.size() > 1) {
            for (int i = 1; i < etaModelList.size(); i++) {
                if (i == etaModelList.size() - 1) {
                    via += etaModelList.get(i).getSource();
                } else
                    via += etaModelList.get(i).getSource() + ", ";
            }
        }
    }

    /**
     * The AdView's visibility is left as the layout sets it until an ad finishes loading; the
     * listener then makes it visible.
     */
    private void loadAds() {
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }

    /**
     * Builds the adapter once with the list, bus number and route, and item clicks do nothing. An
     * empty list also shows the retry view, and auto reload is started in both cases. A failure
     * while scrolling to getStopPosition is only logged.
     */
    private void setListData() {
        etaRecyclerAdapter = new OnlySingleBusRecyclerAdapter(this, etaModelList,
                bus_no, route,
                new OnlySingleBusRecyclerAdapter.CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                    }
                });
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        list_eta_recycler.setLayoutManager(manager);
        list_eta_recycler.setItemAnimator(new DefaultItemAnimator());
        list_eta_recycler.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        list_eta_recycler.setHasFixedSize(true);
        list_eta_recycler.setItemViewCacheSize(50);
        list_eta_recycler.setAdapter(etaRecyclerAdapter);

        if (etaModelList.size() < 1) {
            setRetry();
        }
        setAutoReload();

        try {
            list_eta_recycler.scrollToPosition(getStopPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index i whose row has eta_status "Y" while row i+1 does not; for example,
     * statuses Y, Y, N, N give 1. All Y, all non-Y, or a single row give 0.
     */
    public int getStopPosition() {
        for (int i = 0; i < etaModelList.size() - 1; i++) {
            if (etaModelList.get(i).getEta_status().equals("Y") && !etaModelList.get(i + 1).getEta_status().equals("Y")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Posts the next reload, then hands the new list to the adapter, which setListData must
     * already have created.
     */
    private void updateListData() {
        setAutoReload();
        etaRecyclerAdapter.updateData(etaModelList);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that the activity's text uses its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Cancels the adapter's timer and removes the pending reload, so getData does not run
        // again after leaving by back.
        if (etaRecyclerAdapter != null)
            etaRecyclerAdapter.cancelTimer();
        super.onBackPressed();
        reloadhandler.removeCallbacks(reloadRunnable);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item goes through the same cleanup as back, then the base handler's
            // result is still returned.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets isReload to true for good. Each call replaces any pending getData run with one 30000 ms,
     * or 30 seconds, later.
     */
    private void setAutoReload() {
        Log.d("GHM", "auto reload");
        isReload = true;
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
        // Removes the pending reload so the handler does not call getData after the activity is
        // destroyed.
        reloadhandler.removeCallbacks(reloadRunnable);
    }
}
