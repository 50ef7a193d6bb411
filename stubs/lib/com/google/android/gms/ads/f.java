/*
 * The test device is ignored, unlike in AdRequest.Builder.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request builder (shrunk name): b(String) names a test device,
 * a() builds the request.
 */
public class f {
    public f b(String testDevice) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
