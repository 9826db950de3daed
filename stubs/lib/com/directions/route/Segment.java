// Stand-in for the directions library's Segment: one straight leg of a route.
package com.directions.route;

public class Segment {
    private final String instruction;
    private final int length;
    private final double distance;

    // length: this leg in metres; distance: kilometres from the route start to the end of this leg.
    public Segment(String instruction, int length, double distance) {
        this.instruction = instruction;
        this.length = length;
        this.distance = distance;
    }

    public String getInstruction() {
        return instruction;
    }

    public double getDistance() {
        return distance;
    }

    public int getLength() {
        return length;
    }
}
