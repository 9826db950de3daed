// Stand-in for the directions library's RouteException: a failed route request.
package com.directions.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
