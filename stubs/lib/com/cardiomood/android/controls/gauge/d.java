package com.cardiomood.android.controls.gauge;

/**
 * Stand-in for the speedometer gauge's label converter (shrunk name): gives the text of the label
 * at a major tick.
 */
public interface d {
    String a(double value, double maxValue);
}
