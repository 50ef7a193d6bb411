/*
 * Formats gauge tick labels as whole numbers: only the first value is used, rounded half up and
 * cast to int, so 7.5 shows as 8.
 */
package com.dalvevex.smartpattern.tutorial;

import com.cardiomood.android.controls.gauge.d;

class RoundedLabelConverter implements d {
    final SafetyStepActivity activity;

    RoundedLabelConverter(SafetyStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public String a(double minValue, double maxValue) {
        return String.valueOf((int) Math.round(minValue));
    }
}
