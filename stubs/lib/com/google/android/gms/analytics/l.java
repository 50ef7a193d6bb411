package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics event builder (shrunk name): a category, b action, c label, a(long)
 * value; a() builds the event's fields.
 */
public class l {
    private final Map<String, String> fields = new HashMap<>();

    public l a(String category) {
        // The keys here are plain words, not the "&ec"-style hit parameters that
        // HitBuilders.EventBuilder produces.
        fields.put("category", category);
        return this;
    }

    public l b(String action) {
        fields.put("action", action);
        return this;
    }

    public l c(String label) {
        fields.put("label", label);
        return this;
    }

    public l a(long value) {
        fields.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
