package com.norritec.line_chart;

/**
 * One point of a calculated curve.
 */
public class MyPoint {
    public double x;
    public double y;

    public MyPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
