/*
 * Stand-in for Google Maps: a marker on the map; its info window is shown as a line of the map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {

    private final GoogleMap googleMap;
    private final MarkerOptions markerOptions;

    public Marker(GoogleMap googleMap, MarkerOptions markerOptions) {
        this.googleMap = googleMap;
        this.markerOptions = markerOptions;
    }

    public void showInfoWindow() {
        googleMap.showInfoWindow(this);
    }

    @Override
    public String toString() {
        return markerOptions.toString();
    }
}
