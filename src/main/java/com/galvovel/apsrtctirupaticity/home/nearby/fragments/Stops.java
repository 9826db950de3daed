/*
 * Finds bus stops near the device and shows them as map markers and as a list in a sliding-up
 * panel. With fine-location permission, triggerLocation registers network and GPS updates and asks
 * the fused client for the last location. Each fix goes to location_live, then getData fetches
 * stops for it over HTTP and parses them on the UI thread. The map comes asynchronously from an
 * activity-level MapFragment, so googleMap stays null until onMapReady and map steps skip their
 * work before then. The isFirst flag, cleared after the first parsed response, separates building
 * the list and markers from later adapter updates.
 */
package com.galvovel.apsrtctirupaticity.home.nearby.fragments;

import android.Manifest;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.home.nearby.adapter.NearStopsAdapter;
import com.galvovel.apsrtctirupaticity.home.nearby.models.NearByModel;
import com.galvovel.apsrtctirupaticity.stopbuseslist.RouteStopBuses;
import com.galvovel.apsrtctirupaticity.utils.AnalyticsUtil;
import com.galvovel.apsrtctirupaticity.utils.Constants;
import com.galvovel.apsrtctirupaticity.utils.ConversionUtils;
import com.galvovel.apsrtctirupaticity.utils.Dialog;
import com.galvovel.apsrtctirupaticity.utils.HttpUtil;
import com.galvovel.apsrtctirupaticity.utils.Network;
import com.galvovel.apsrtctirupaticity.utils.SecuredPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Response;

public class Stops extends Fragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Used once in getEasyLocation for a single last-known location. It is created in onCreate,
     * which runs before onCreateView calls triggerLocation.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private NearStopsAdapter nearStopsAdapter;
    private List<NearByModel> nearModelsList;
    Unbinder unbinder;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code takes the default branch there, which retries the fetch.
     */
    private static final int REQUEST_LOCATION = 0;
    private MapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * True until a parsed response has been handled. While it is true, each live fix recenters the
     * camera and setListData anchors the panel.
     */
    private boolean isFirst = true;
    @BindView(R.id.list_near_stops)
    ListView list_near_stops;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.slide_up_text)
    TextView slide_up_text;
    @BindView(R.id.error_button)
    Button error_button;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stops, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only fine location is checked here, while requestLocationUpdates and onResume accept
        // coarse alone. Without fine, the grant prompt is shown and no location is requested from
        // here.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            setPermissionLayout();
        } else {
            triggerLocation();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsUtil.sendToFA(getContext(), "two", "NearBy");
        // Needs the activity to have added a MapFragment tagged google_map to its framework
        // fragment manager before this runs; the map is not part of this fragment's layout.
        if(mapFragment==null){
           mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentByTag("google_map");
        }
        // onMapReady arrives later, so location fixes that come first find googleMap null.
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
    }

    private void getGpsLocation() {
        // Kept in fields so onPause, onResume and onDestroy can unregister or re-register the same
        // listener.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                location_live = location;
                // Fixes arriving after the view is gone only update location_live, so onMapReady
                // or a Retry can still use them.
                if (Stops.this.getView() != null) {
                    startCircleRipple(location);
                    // Both branches fetch; isFirst only decides whether the camera recenters, so
                    // until a response is parsed every fix moves the camera back to the user.
                    if (isFirst) {
                        setMapLocation();
                        getData();
                    } else {
                        getData();
                    }

                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        requestLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {

        try {
            // Returns quietly when neither fine nor coarse permission is held, so no updates are
            // registered.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Each provider is registered only if the device lists it. Both feed the same listener
            // with a 5000 ms minimum interval and a 50 m minimum distance, so fixes from the two
            // can interleave.
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 50, locationListener);
            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000, 50, locationListener);

        } catch (Exception e) {
            // The failure is only printed; a provider registered before it stays registered.
            e.printStackTrace();

        }

    }

    @SuppressLint("MissingPermission")
    private void getEasyLocation() {
        // A one-shot request that can answer before any live fix. It recenters and fetches
        // regardless of isFirst, so this and the listener may each start a fetch.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // A device with no cached location yields a successful task with a null
                        // result, which is only logged; the live listener then supplies the first
                        // fix.
                        if (task.isSuccessful() && task.getResult() != null) {
                            location_live = task.getResult();
                            setMapLocation();
                            getData();
                        } else {
                            Log.w("GHM", "getGpsLocation:exception", task.getException());

                        }
                    }
                });
    }

    /**
     * Any exception is printed and the list keeps its old rows.
     */
    private void updateData() {
        try {
            nearStopsAdapter.update(nearModelsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void triggerLocation() {
        // Both sources start together; whichever reports first triggers the first fetch.
        getGpsLocation();

        getEasyLocation();
    }

    public void triggerNetwork() {
        // Without connectivity, the error layout appears and no location is requested.
        if (Network.isConnected(getContext())) {

            triggerLocation();
            Log.d("GHM", "$text1" + "Local Trigger");
        } else {
            showError();
        }
    }

    public void showProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.VISIBLE);
    }

    public void hideProgressView() {
        if (progress_view != null)
            progress_view.setVisibility(View.GONE);
    }

    LocationManager locationManager;
    LocationListener locationListener;
    Location location_live;

    /**
     * Requires location_live to be set; every caller reaches it only after a fix has been stored.
     */
    private void getData() {
        // Hidden again only on the UI thread, after a response is parsed or on failure.
        showProgressView();
        Calendar c = Calendar.getInstance();
        // Pattern k gives the hour as 1 to 24 and m the minute without padding, so the length of
        // the timestamp string varies.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddkm");
        String formattedDate = df.format(c.getTime());

        new SecuredPreferences(getContext(), getString(R.string.prefs_name), getString(R.string.prefs), true);

        // Latitude, longitude and the timestamp are passed to String.format in that order.
        String get_stops = String.format(Constants.HYD_GET_STOPS_NEAR_ME, location_live.getLatitude(), location_live.getLongitude(), formattedDate);
        Log.d("GHM", "$text1 " + get_stops);
        HttpUtil httpUtil = new HttpUtil(getContext(), true);
        httpUtil.get(get_stops, new HttpUtil.HttpCallback() {
            @Override
            public void onFailure(Response response, IOException e) {
                // A detached fragment has no activity, so the failure is dropped without touching
                // views.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError();
                            hideProgressView();
                        }
                    });
            }

            @Override
            public void onSuccess(Response response) {
                // Stays null if reading the body fails, and the parse step below still runs with
                // it.
                String body = null;
                try {
                    body = response.body().string();
                    // A no-records reply skips conversion, and its raw text still goes to the
                    // parse step below, whose exceptions are printed.
                    if (body.contains("No records found")) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError();
                                }
                            });
                    } else {
                        // The converted text is what Gson parses into NearByModel rows below.
                        body = ConversionUtils.Companion.stopsNearMe(body);

                    }
                } catch (IOException e) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError();
                            }
                        });
                    e.printStackTrace();
                }

                try {
                    if (getActivity() != null) {
                        // Copied into an effectively final local so the Runnable can capture it.
                        String finalBody = body;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideProgressView();

                                Log.d("GHM", "$text1 " + finalBody);
                                try {
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<NearByModel> type, which a plain class literal would
                                    // lose to erasure.
                                    Type token = new TypeToken<List<NearByModel>>() {
                                    }.getType();
                                    // Gson returns null for a null string, so a failed body read
                                    // reaches setListData as a null list and shows the error.
                                    nearModelsList = gson.fromJson(finalBody, token);
                                    // The first response, and any later one while no adapter
                                    // exists, builds the list, panel listener and markers. Later
                                    // ones only swap the adapter data, and the markers stay as
                                    // first drawn.
                                    if (isFirst || nearStopsAdapter == null) {
                                        try {
                                            setListData();
                                            setStopOnMap();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Cleared even when building threw; from then on, only the
                                        // presence of an adapter decides between rebuilding and
                                        // updating.
                                        isFirst = false;
                                    } else {
                                        updateData();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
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

    public void setPermissionLayout() {
        // Reuses the error layout's button and text for the permission prompt; showError later
        // overwrites both.
        error_button.setText(getResources().getString(R.string.grant));
        error_text.setText(getResources().getString(R.string.permission_error_text));
        empty_view.setVisibility(View.VISIBLE);
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
                // Hidden right after the request starts; a denial brings it back through
                // onRequestPermissionsResult.
                empty_view.setVisibility(View.GONE);
            }
        });

    }

    private void setListData() {
        if (isFirst) {
            // Only the first build anchors the panel; later rebuilds leave its state as it is.
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }
        // Lets the panel pass scroll gestures to the list.
        sliding_layout.setScrollableView(list_near_stops);
        // Adds another panel listener on every call; only responses that find no adapter call
        // this method.
        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel,
                                            SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // The slide-up hint shows only while the panel is collapsed.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slide_up_text.setVisibility(View.VISIBLE);
                } else {
                    slide_up_text.setVisibility(View.GONE);

                }
            }
        });

        // For a null or empty result no adapter is created, so list_near_stops has none and the
        // next response builds the list again.
        if (nearModelsList == null || nearModelsList.size() <= 0) {
            showError();
        } else {
            nearStopsAdapter = new NearStopsAdapter(getContext(), nearModelsList);
            list_near_stops.setAdapter(nearStopsAdapter);
        }

        // Rows come from the adapter, so a click opens the stop at that position in the current
        // data.
        list_near_stops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NearByModel nearByModel = (NearByModel) parent.getItemAtPosition(position);
                goToNew(nearByModel);
            }
        });
    }

    /**
     * empty_view is not made visible directly; ListView shows its empty view when the adapter is
     * empty or absent. Retry fetches again with the last known location, or first looks for a
     * location when there is none yet. Nothing is shown once the view is destroyed.
     */
    private void showError() {
        // error_text is null after onDestroyView, so a late callback returns here.
        if (error_text == null)
            return;
        error_text.setText("Unable to retrieve Data try again.");
        error_button.setText("Retry");
        error_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setVisibility(View.GONE);
                if (location_live == null)
                    triggerNetwork();
                else
                    getData();
            }
        });
        list_near_stops.setEmptyView(empty_view);
    }

    private void requestLocationPermission() {
        Log.i("GHM", "Location permission has NOT been granted. Requesting permission.");
        // True after an earlier denial; the dialog then explains before asking again, and
        // cancelling it requests nothing.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Dialog.showPermissionDialog(getActivity(), "Location Permission", "Inorder to make the app work smoothly. We need access to your location.", new Dialog.DialogCallback() {
                @Override
                public void onPositive() {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                Log.i("GHM", "Received response for Location permission request.");
                // Exactly one result is expected for the single permission asked. An empty array,
                // as from an interrupted request, counts as denial and shows the prompt again.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("GHM", "Location permission has now been granted. Showing preview.");
                    triggerNetwork();
                } else {
                    Log.i("GHM", "Location permission was NOT granted.");
                    setPermissionLayout();
                }
                break;
            default:
                // Other request codes still retry the fetch before passing to the superclass.
                triggerNetwork();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    Circle circle;

    private void startCircleRipple(Location location) {
        // Without the map nothing is drawn, and the animator is neither created nor restarted.
        if (googleMap != null) {
            // A running ripple is stopped before the circle moves, so the next start begins again
            // from radius zero.
            if (vAnimator != null && vAnimator.isRunning()) {
                vAnimator.removeAllListeners();
                vAnimator.end();
                vAnimator.cancel();
            }
            if (circle != null) {
                // The one circle is reused and only recentred on later fixes.
                circle.setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                circle = googleMap.addCircle(new CircleOptions()
                        .center(new LatLng(location.getLatitude(), location.getLongitude()))
                        .strokeColor(getContext().getResources().getColor(R.color.marker_ripple))
                        .strokeWidth(3)
                        .radius(1000));
            }
            if (vAnimator == null) {
                vAnimator = new ValueAnimator();
                vAnimator.setRepeatCount(ValueAnimator.INFINITE);
                vAnimator.setRepeatMode(ValueAnimator.RESTART);
                // The int values 0 to 100 are never read; the update listener uses the animated
                // fraction instead.
                vAnimator.setIntValues(0, 100);
                vAnimator.setDuration(4000);
                vAnimator.setEvaluator(new IntEvaluator());
                vAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedFraction = valueAnimator.getAnimatedFraction();
                        // The fraction runs from 0 to 1 through the accelerate-decelerate curve,
                        // so the ring grows from 0 to 1000 m every 4 s. At 2 s the fraction is 0.5
                        // and the radius is 500 m.
                        circle.setRadius(animatedFraction * 1000);
                    }
                });
                vAnimator.start();
            } else {
                // Restarts the existing animator. Its update listener survives removeAllListeners,
                // because that call clears only lifecycle listeners.
                vAnimator.start();
            }
        }

    }

    /**
     * Created on the first ripple and kept for the fragment's life; onPause ends it and onResume
     * starts it again.
     */
    ValueAnimator vAnimator;

    /**
     * Loaded in onMapReady; setStopOnMap draws only after that, since it also needs googleMap.
     */
    BitmapDescriptor mapMarker;

    /**
     * Until this runs googleMap is null, so setMapLocation and startCircleRipple skip their work
     * for any fix that arrives earlier; the latest such fix is shown here.
     */
    @Override
    public void onMapReady(GoogleMap maps) {
        googleMap = maps;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        MapsInitializer.initialize(getContext().getApplicationContext());
        mapMarker = Constants.getMapMarker(getContext(), R.drawable.ic_stopsheltermarker);
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        try {
            // setMapStyle returns false when the JSON cannot be parsed, while a missing raw
            // resource throws instead. Either way the default style remains.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            getContext(), R.raw.map_style));

            if (!success) {
                Log.e("GHM", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("GHM", "Can't find style. Error: ", e);
        }
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);
        // A fix stored before the map was ready is applied now, and markers too if stops have
        // already loaded.
        if (location_live != null)
            setMapLocation();

    }

    private void setMapLocation() {
        if (googleMap != null) {
            // Turns on the my-location layer; the camera then jumps without animation to zoom 14
            // on the stored fix.
            googleMap.setMyLocationEnabled(true);
            LatLng currentLoc = new LatLng(location_live.getLatitude(), location_live.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, 14));
            // Covers a response that arrived before the map: its markers were skipped then and are
            // drawn here.
            if (nearModelsList != null) {
                setStopOnMap();
            }
        }
    }

    /**
     * Both lists grow only in setStopOnMap; a non-empty listMarkers blocks any redraw.
     */
    List<LatLng> listLatLngs = new ArrayList<>();
    List<Marker> listMarkers = new ArrayList<>();

    /**
     * Draws only once the map is ready and while no markers exist, so at most once per fragment
     * instance. Each tag is the stop the marker shows. A non-numeric lat or lng throws
     * NumberFormatException.
     */
    private void setStopOnMap() {
        if (googleMap != null && listMarkers.isEmpty() && nearModelsList.size() > 0) {
            for (int i = 0; i < nearModelsList.size(); i++) {
                NearByModel model = nearModelsList.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLng()));
                listLatLngs.add(latLng);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(model.getStop_name()).icon(mapMarker);
                Marker marker = googleMap.addMarker(markerOptions);
                marker.setTag(model);
                listMarkers.add(marker);
            }

        }
    }


    /**
     * Opens the bus list for one stop; both list rows and marker info windows lead here.
     */
    public void goToNew(NearByModel model) {
        Intent intent = new Intent(getActivity(), RouteStopBuses.class);
        intent.putExtra("stop_id", model.getStop_id());
        intent.putExtra("name", model.getStop_name());
        intent.putExtra("key", 1);
        startActivity(intent);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The tag is the stop itself, as later responses replace nearModelsList while the markers
        // stay.
        goToNew((NearByModel) marker.getTag());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false keeps the map's default marker handling, which opens the info window and
        // moves the camera to the marker; onInfoWindowClick then opens the stop.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Live updates stop while paused; onResume registers them again.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        if (vAnimator != null) {
            if (vAnimator.isRunning()) {
                vAnimator.end();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same fine-or-coarse check as requestLocationUpdates. Without either permission, neither
        // the updates nor the ripple restart.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The manager exists once triggerLocation has run; otherwise getGpsLocation builds the
        // listener, which also registers it.
        if (locationManager != null)
            requestLocationUpdates();
        else
            getGpsLocation();


        // Resumes the ripple only if one was ever started, which needs the map to have been ready.
        if (vAnimator != null) {
            vAnimator.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        if (vAnimator != null) {
            if (vAnimator.isRunning()) {
                // removeAllListeners leaves the update listener in place; cancel is what stops
                // further radius changes.
                vAnimator.removeAllListeners();
                vAnimator.end();
                vAnimator.cancel();
            } else {
                vAnimator.removeAllListeners();

                vAnimator.cancel();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Of the callbacks, showProgressView,
        // hideProgressView and showError check for that.
        unbinder.unbind();

    }
}
