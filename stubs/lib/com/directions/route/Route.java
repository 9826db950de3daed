// Stand-in for the directions library's Route: its points, its legs, total metres and seconds.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {
    private final List<LatLng> points;
    private final List<Segment> segments;
    private final int distanceValue;
    private final int durationValue;

    public Route(List<LatLng> points, List<Segment> segments, int distanceValue, int durationValue) {
        this.points = points;
        this.segments = segments;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }
}
