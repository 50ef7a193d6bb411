package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request (shrunk name). It carries nothing: no ad is fetched.
 */
public class d_2 {
}
