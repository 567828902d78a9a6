/*
 * Stand-in for Google Maps (a renderer): instead of drawing, the map's view lists its markers,
 * the open info window and the camera as text lines, so the screen shows what the map holds.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final TextView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private Marker infoWindow;
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = new Marker(this, markerOptions);
        markers.add(marker);
        aggiorna();
        return marker;
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        camera = cameraUpdate;
        aggiorna();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        aggiorna();
    }

    public void showInfoWindow(Marker marker) {
        infoWindow = marker;
        aggiorna();
    }

    private void aggiorna() {
        StringBuilder testo = new StringBuilder();
        for (Marker marker : markers) {
            testo.append("Marker: ").append(marker).append('\n');
        }
        testo.append("Info: ").append(infoWindow).append('\n');
        testo.append("Camera: ").append(camera).append('\n');
        testo.append("La mia posizione: ").append(myLocationEnabled);
        view.setText(testo);
    }
}
