// Stand-in for the directions library's AbstractRouting: the travel modes the app asks for.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode {
        WALKING
    }
}
