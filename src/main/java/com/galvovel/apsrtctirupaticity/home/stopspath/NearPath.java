/*
 * Shows a walking route from the device's last known location to a stop whose coordinates arrive
 * as intent extras. onCreate reads the coordinates and sends the user back to the main screen if
 * either one is zero. Otherwise it checks fine-location permission and asks for it if needed; once
 * permission is granted, it fetches the last location, centres the map on it and requests a
 * walking route. The route result draws each returned route as a polyline, collects segment
 * instructions, marks both ends and fits the camera to them. The map arrives asynchronously
 * through onMapReady into googleMap, which the later steps read.
 */
package com.galvovel.apsrtctirupaticity.home.stopspath;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.galvovel.apsrtctirupaticity.MainActivity;
import com.galvovel.apsrtctirupaticity.R;
import com.galvovel.apsrtctirupaticity.utils.Dialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class NearPath extends AppCompatActivity implements OnMapReadyCallback {


    /**
     * Used only by getLastLocation; it is set in onCreate before any permission path can reach
     * that call.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set only when the last-location task succeeds with a non-null result; getData, setPathOnMap
     * and setMapLocation all read it afterwards.
     */
    private Location location_live;
    /**
     * Built from dest_lat/dest_lon and used for the end marker and the camera bounds.
     */
    private LatLng stop_latlng;
    private float dest_lat, dest_lon;
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own permission
     * request.
     */
    private static final int REQUEST_LOCATION = 0;
    /**
     * Null until onMapReady runs, which can happen before or after the location arrives.
     */
    private GoogleMap googleMap;
    private List<Polyline> polylines;
    /**
     * Turn instructions from every segment of every returned route, in route order; a new list is
     * made for each result.
     */
    List<String> list_instructions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_path);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The map is requested here but delivered later, so setMapLocation must check that
        // googleMap is not null.
        initMap();
        try {
            Intent intent = getIntent();
            // getFloatExtra returns the default 0 when an extra is absent, so a missing coordinate
            // reads as 0.
            dest_lat = intent.getFloatExtra("lat", 0);
            dest_lon = intent.getFloatExtra("lon", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A coordinate of exactly 0 counts as missing: lat 13.63 with lon 0 sends the user to
        // MainActivity, and no location is fetched.
        if (dest_lat == 0 || dest_lon == 0)
            goToMain();
        else {
            stop_latlng = new LatLng(dest_lat, dest_lon);
            // The fused client and setMyLocationEnabled need fine-location permission, so the
            // location is fetched only once permission is held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                requestLocationPermission();
            else
                getLastLocation();
        }
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    // Get last location
    private void getLastLocation() {

        // Passing the activity scopes the listener to it, so the callback is not delivered after
        // the activity stops.
        mFusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // A successful task can still carry a null location when none is known; then
                // nothing is drawn and only a warning is logged.
                if (task.isSuccessful() && task.getResult() != null) {
                    location_live = task.getResult();
                    // The map is centred at zoom 14 first and the route request starts after;
                    // setPathOnMap later moves the camera again.
                    setMapLocation();
                    getData();
                } else {
                    Log.w("GHM", "getLastLocation:exception", task.getException());
                }
            }
        });
    }

    private void getData() {
        LatLng ori = new LatLng(location_live.getLatitude(), location_live.getLongitude());
        LatLng des = new LatLng(dest_lat, dest_lon);

        // Requests a walking route with exactly two waypoints, origin then stop. Only the success
        // callback acts; the failure, start and cancel callbacks do nothing.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.WALKING)
                .withListener(new RoutingListener() {
                    @Override
                    public void onRoutingFailure(RouteException e) {

                    }

                    @Override
                    public void onRoutingStart() {

                    }

                    @Override
                    public void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex) {
                        // All returned routes are drawn; shortestRouteIndex is passed along but
                        // not used to choose one.
                        setPathOnMap(routes, shortestRouteIndex);
                    }

                    @Override
                    public void onRoutingCancelled() {

                    }
                }).waypoints(ori, des)
                .build();
        // The result is delivered later through the listener above, not returned here.
        routing.execute();

    }

    private void setPathOnMap(ArrayList<Route> routes, int shortestRouteIndex) {

        LatLng center = new LatLng(location_live.getLatitude(), location_live.getLongitude());

        // This zoom-16 view is replaced by the bounds fit at the end of the method.
        CameraUpdate update1 = CameraUpdateFactory.newLatLngZoom(center, 16);
        googleMap.moveCamera(update1);

        polylines = new ArrayList<>();
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        list_instructions = new ArrayList<>();

        // For each route, its segment instructions are logged and stored, then its points are
        // drawn as one polyline.
        for (int i = 0; i < routes.size(); i++) {

            for (int j = 0; j < routes.get(i).getSegments().size(); j++) {
                list_instructions.add(routes.get(i).getSegments().get(j).getInstruction());

                Log.i("GHM", "onRoutingSuccess: " +
                        routes.get(i).getSegments().get(j).getInstruction() + "  " +
                        routes.get(i).getSegments().get(j).getDistance() + "  " +
                        routes.get(i).getSegments().get(j).getLength());
            }

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(R.color.colorPrimary));
            // Later routes are drawn wider: route 0 gets width 10, route 1 gets 13, and route 2
            // gets 16.
            polyOptions.width(10 + i * 3);
            polyOptions.addAll(routes.get(i).getPoints());

            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
            // One toast per route, showing the route's raw distance and duration values.
            Toast.makeText(getApplicationContext(),
                    "Route " + (i + 1) + ": distance - "
                            + routes.get(i).getDistanceValue()
                            + ": duration - " + routes.get(i).getDurationValue(),
                    Toast.LENGTH_SHORT).show();
        }

        //Add Marker on route starting position
        MarkerOptions startMarker = new MarkerOptions();
        startMarker.position(center);
        googleMap.addMarker(startMarker);

        //Add Marker on route ending position
        MarkerOptions endMarker = new MarkerOptions();
        endMarker.position(stop_latlng);
        googleMap.addMarker(endMarker);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // The bounds cover only the start and the stop, not every point of the polylines, so a
        // path that bends outward can run past the screen edge.
        builder.include(center)
                .include(stop_latlng);

        LatLngBounds bounds = builder.build();
        // The 100 is padding in pixels kept between the bounds and the map edges.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 100);
        googleMap.moveCamera(update);

    }

    private void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // finish removes this screen, so Back from MainActivity does not return to a screen with
        // no destination.
        finish();
    }

    // Request permission
    private void requestLocationPermission() {
        Log.i("GHM", "Location permission has NOT been granted. Requesting permission.");

        // True after an earlier denial without "don't ask again"; the dialog is shown first, and
        // the permission is requested only on its positive button, while cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Dialog.showPermissionDialog(this,
                    "Location Permission",
                    "Inorder to make the app work smoothly. We need access to your location.",
                    new Dialog.DialogCallback() {
                        @Override
                        public void onPositive() {
                            ActivityCompat.requestPermissions(NearPath.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_LOCATION);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        } else {
            // Location permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes go to the superclass.
        if (requestCode == REQUEST_LOCATION) {
            Log.i("GHM", "Received response for Location permission request.");

            // Check if the only required permission has been granted
            if ((grantResults.length == 1)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Location permission has been granted, preview can be displayed
                Log.i("GHM", "Location permission has now been granted. Showing preview.");
                // Same path onCreate takes when the permission is already held.
                getLastLocation();
            } else {
                Log.i("GHM", "Location permission was NOT granted.");
                // A denial asks again only through the rationale dialog. After "don't ask again"
                // none is due, and a new request would be denied at once, without end.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    requestLocationPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void setMapLocation() {
        if (googleMap != null) {
            // Reached only after a location was fetched, which requires the permission granted
            // earlier.
            googleMap.setMyLocationEnabled(true);
            LatLng center = new LatLng(location_live.getLatitude(), location_live.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    center, 14));
        }
    }

}
