// Stand-in for the directions library's Routing: computes a straight walking route through the
// waypoints (great-circle legs, about 1.4 m/s) instead of asking a directions service.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double WALKING_SPEED_MPS = 1.4;

    /**
     * Stored but never read here, so every route is the same straight walk whatever mode is set;
     * the real library sends the mode with its directions request.
     */
    private final TravelMode travelMode;
    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        travelMode = builder.travelMode;
        listener = builder.listener;
        waypoints = builder.waypoints;
    }

    // Posts onRoutingStart, then onRoutingSuccess (or onRoutingFailure for fewer than two waypoints), on the main thread.
    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRoutingStart();
                if (waypoints.size() < 2) {
                    listener.onRoutingFailure(new RouteException("At least two waypoints are needed"));
                    return;
                }
                ArrayList<Route> routes = new ArrayList<>();
                routes.add(straightRoute());
                listener.onRoutingSuccess(routes, 0);
            }
        });
    }

    private Route straightRoute() {
        List<Segment> segments = new ArrayList<>();
        double total = 0;
        for (int i = 1; i < waypoints.size(); i++) {
            int metres = (int) Math.round(distance(waypoints.get(i - 1), waypoints.get(i)));
            total += metres;
            String target = i == waypoints.size() - 1 ? "the stop" : "waypoint " + i;
            segments.add(new Segment("Walk " + metres + " m to " + target, metres, total / 1000));
        }
        // The duration comes from distance at a fixed speed, so 700 m gives 500 s; the real
        // library takes it from the directions service's answer.
        int duration = (int) Math.round(total / WALKING_SPEED_MPS);
        return new Route(new ArrayList<>(waypoints), segments, (int) total, duration);
    }

    // Haversine distance in metres.
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.WALKING;
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode mode) {
            travelMode = mode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = new ArrayList<>(Arrays.asList(points));
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
