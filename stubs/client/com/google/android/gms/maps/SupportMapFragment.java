/*
 * Stand-in for Google Maps: the map fragment; its view is a text view that the map writes into.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap googleMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        googleMap = new GoogleMap(view);
        return view;
    }

    public GoogleMap getMap() {
        return googleMap;
    }
}
