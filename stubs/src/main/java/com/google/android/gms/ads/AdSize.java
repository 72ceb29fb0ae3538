/*
 * Stand-in for the ad service's AdSize (not served by the registries here): only the size that
 * this project asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** A banner as wide as the screen, its height following the screen's. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
