/*
 * Holds the server endpoints as String.format templates, each a path and query appended to
 * BASE_URL, plus two small factories: one makes a new loading view, the other a map marker icon
 * from a drawable resource. Callers fill the %s slots in the order they appear in each template.
 */
package com.galvovel.apsrtctirupaticity.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.roger.catloadinglibrary.CatLoadingView;

/**
 * Server addresses and small shared helpers. Every URL is a format string built on BASE_URL.
 */
public class Constants {

    /**
     * The bus server's base address: this machine's stand-in server unless the system property
     * bus.server names another.
     */
    public static final String BASE_URL = System.getProperty("bus.server", "http://localhost:8765/");

    /**
     * Three slots, filled in order: latitude, longitude, then stamp.
     */
    public static final String HYD_GET_STOPS_NEAR_ME = BASE_URL + "stops/near?lat=%s&lng=%s&stamp=%s";
    public static final String HYD_GET_ALL_STOPS = BASE_URL + "stops";
    public static final String HYD_GET_ALL_ROUTES = BASE_URL + "routes";
    public static final String HYD_GET_ROUTE_DIRECTIONS = BASE_URL + "routes/directions?route=%s";
    public static final String HYD_GET_ROUTE_STOPS = BASE_URL + "directions/stops?direction=%s";
    /**
     * Looks buses up by the stop's name, not its id.
     */
    public static final String HYD_GET_BUSES_TO_STOP_BY_NAME = BASE_URL + "buses/stop?name=%s";
    /**
     * Two slots: the direction first, then the stop.
     */
    public static final String HYD_GET_ROUTE_STOPS_BUSES = BASE_URL + "buses/routestop?direction=%s&stop=%s";
    public static final String HYD_GET_BUSES_FROM_TO = BASE_URL + "buses/fromto?source=%s&destination=%s";
    public static final String GET_BUSES_BY_SERVICES = BASE_URL + "buses/service?service=%s";
    public static final String HYD_GET_SINGLE_BUS = BASE_URL + "bus?id=%s";
    public static final String GET_ALL_SERVICES = BASE_URL + "services";
    public static final String HYD_GET_TRIP_ROUTES = BASE_URL + "trip?source=%s&destination=%s";
    public static final String HYD_GET_ROUTE_TIMINGS = BASE_URL + "timings?direction=%s";

    /**
     * Returns a new view on each call; nothing is cached.
     */
    public static CatLoadingView getCatLoading() {
        return new CatLoadingView();
    }

    /**
     * Decodes the drawable resource into a bitmap on every call and wraps it as a marker icon.
     */
    public static BitmapDescriptor getMapMarker(Context context, int drawable) {
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), drawable));
    }
}
