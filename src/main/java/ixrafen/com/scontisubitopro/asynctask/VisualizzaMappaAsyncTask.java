/*
 * Geocodes the address of each point of sale in the background and then shows them as markers on
 * the map fragment with id map. onPreExecute shows a progress dialog. doInBackground writes
 * latitude and longitude back into the DTOs of the shared list. onPostExecute reads those same
 * DTOs to add markers and centers the camera on the selected index, or else on the device's last
 * known location, before dismissing the dialog. An exception caught in any of these callbacks is
 * kept in one field and reported through showMessageError at the end.
 */
package ixrafen.com.scontisubitopro.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.base.BaseAsyncTask;
import ixrafen.com.scontisubitopro.dialog.ProgressDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;

public class VisualizzaMappaAsyncTask extends BaseAsyncTask {
	/**
	 * Set by whichever callback catches an exception; when non-null, onPostExecute skips all map
	 * work and showMessageError displays an alert.
	 */
	private Exception exception;
	private BaseFragmentActivity activity;
	private ProgressDialog progressDialog;
	
	private List<DtoPuntoVendita> listaDtoPuntoVendita;
	/**
	 * Position in listaDtoPuntoVendita of the point to zoom to and open the info window for. If
	 * that entry gets no marker, the camera falls back to the device location.
	 */
	private int indicePuntoVenditaDaVisualizzare;
	public VisualizzaMappaAsyncTask(BaseFragmentActivity activity, List<DtoPuntoVendita> listaDtoPuntoVendita, int indicePuntoVenditaDaVisualizzare) {
		this.activity = activity;
		this.listaDtoPuntoVendita = listaDtoPuntoVendita;
		this.indicePuntoVenditaDaVisualizzare = indicePuntoVenditaDaVisualizzare;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try { 
			caricaPuntiMappa();
		} catch (Exception e) {
			Log.e(ListaOffertaAsyncTask.class.getName(), e.getMessage(), e);
			exception = e;  
		}
		// The result is not used by onPostExecute; the coordinates travel through the DTOs changed
		// in place.
		return -1;
	}
	
	/**
	 * For each DTO with a non-blank address, asks Geocoder for one match and stores its
	 * coordinates on the DTO. Entries with a blank address or no match keep whatever coordinates
	 * they had. A Geocoder failure stops the loop, leaves later entries untouched, and is rethrown
	 * to doInBackground.
	 */
	private void caricaPuntiMappa() throws Exception{
		try{
			if(listaDtoPuntoVendita!=null){
				for(DtoPuntoVendita dtoPuntoVendita: listaDtoPuntoVendita){
					if(StringUtils.isNotBlank(dtoPuntoVendita.getIndirizzo())){
						Geocoder geocoder = new Geocoder(activity.getApplicationContext());
						List<Address> listaIndirizzi = geocoder.getFromLocationName(dtoPuntoVendita.getIndirizzo(), 1);						
						if(listaIndirizzi!=null && listaIndirizzi.size()>0){
							Address indirizzo = listaIndirizzi.get(0);
							dtoPuntoVendita.setLatitudine(indirizzo.getLatitude());
							dtoPuntoVendita.setLongitudine(indirizzo.getLongitude());
						}	
					}
				}
			}
		}catch(Exception exception){
			throw exception;
		}
	}
	
	@Override
	protected void onPreExecute() {
		try {
			// Shown on the UI thread before the background work starts; the text is the string
			// resource followed by "...".
			progressDialog = ProgressDialogFactory.newInstance(activity,activity.getString(R.string.attenderePrego) + "...");
			progressDialog.show();
		} catch (Exception exception) {
			this.exception = exception;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (exception == null) {
			try {
				// The activity's layout must hold a SupportMapFragment with id map; otherwise the
				// cast or the call fails and the catch below stores the error.
				GoogleMap googleMap = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
				
				boolean isMoveCamera = false;
				if(listaDtoPuntoVendita!=null){
					for(int i=0;i<listaDtoPuntoVendita.size();i++){
						DtoPuntoVendita dtoPuntoVendita = listaDtoPuntoVendita.get(i);
						// Entries missing either coordinate get no marker, so addresses that
						// failed to geocode simply do not appear.
						if(dtoPuntoVendita.getLatitudine()!=null && dtoPuntoVendita.getLongitudine()!=null){
							LatLng latLng = new LatLng(dtoPuntoVendita.getLatitudine(), dtoPuntoVendita.getLongitudine());
							MarkerOptions markerOptions = new MarkerOptions().title(dtoPuntoVendita.getNomePuntoVendita()).snippet(dtoPuntoVendita.getIndirizzo()).position(latLng);
							// Example: with three entries and index 1, the second entry gets a
							// zoom-15 camera move and an open info window, and the other two get
							// plain markers.
							if(i == indicePuntoVenditaDaVisualizzare){
								googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
								Marker marker = googleMap.addMarker(markerOptions);
								marker.showInfoWindow();
								isMoveCamera = true;
							}else{
								googleMap.addMarker(markerOptions);
							}
						}
					}
				}

				googleMap.setMyLocationEnabled(true);
				// Used only when no marker matched the selected index. Default Criteria picks the
				// best enabled provider and reads its last fix; if there is no fix, the camera
				// stays where it is.
				if(isMoveCamera == false){
					// Get LocationManager object from System Service LOCATION_SERVICE
					LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
					Criteria criteria = new Criteria();
					String provider = locationManager.getBestProvider(criteria, true);
					Location location = locationManager.getLastKnownLocation(provider);
					if (location != null) {
						googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
					}
				}
			} catch (Exception exception) {
				this.exception = exception;
			}
		}
		// Dismissed whether or not an error occurred, so the error alert appears over a cleared
		// screen.
		progressDialog.dismiss();
		showMessageError(activity, exception);
	}

}
