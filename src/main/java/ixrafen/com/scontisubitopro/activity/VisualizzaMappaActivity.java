/*
 * Shows a map of points of sale each time the activity resumes. onResume calls checkPlayServices,
 * and only when Google Play services report SUCCESS does it call visualizzaPuntiMappa. That method
 * reads the list and the index to show from the "LISTA_DTO_PUNTO_VENDITA" extra and, if online,
 * hands them to VisualizzaMappaAsyncTask. The private helpers rethrow their exceptions to
 * onResume, which logs them and shows a generic error dialog. A recoverable Play services error
 * opens the library's dialog with request code 104, and onActivityResult reports when that dialog
 * is cancelled.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.VisualizzaMappaAsyncTask;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVenditaVisualizza;
import ixrafen.com.scontisubitopro.util.Util;

public class VisualizzaMappaActivity extends BaseFragmentActivity
{	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			super.onCreate(savedInstanceState);
						
			setContentView(R.layout.layout_visualiazza_mappa);				
		}
		catch(Exception ex)
		{
			Log.e(VisualizzaMappaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();				
		}		   
	}
	
	private void visualizzaPuntiMappa() throws Exception
	{
		try
		{
			// getExtras returns null if the activity was started without extras. The resulting
			// exception reaches onResume's catch and shows the generic error.
			DtoPuntoVenditaVisualizza dtoPuntoVenditaVisualizza = (DtoPuntoVenditaVisualizza) getIntent().getExtras().getParcelable("LISTA_DTO_PUNTO_VENDITA");

		    boolean isConnected = Util.isConnected(this);
		    if(isConnected == true)
		    {    			
		    	VisualizzaMappaAsyncTask visualizzaMappaAsyncTask = new VisualizzaMappaAsyncTask(this, dtoPuntoVenditaVisualizza.getListaDtoPuntoVendita(), dtoPuntoVenditaVisualizza.getIndicePuntoVenditaDaVisualizzare());
		    	visualizzaMappaAsyncTask.execute();
		    }
		    else
		    {
		    	AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
				alertDialog.show();
		    }
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	@Override
	protected void onResume() 
	{
		// Called outside the try, so the superclass resume always runs even if the checks below
		// fail.
		super.onResume();
		
		try
		{
			// Runs on every resume, so coming back from the Play services dialog repeats the check
			// and, if it now succeeds, loads the map.
			boolean servicesAvailable = checkPlayServices();
			if(servicesAvailable)
			{		
				visualizzaPuntiMappa();		
			}
		}
		catch(Exception ex)
		{
			Log.e(VisualizzaMappaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();				
		}
	}
			
	private boolean checkPlayServices() throws Exception
	{
		try
		{
			boolean servicesAvailable = false;
			
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	        // Any result other than SUCCESS leaves servicesAvailable false. A recoverable error
	        // gets the library's fix-up dialog, and any other error gets the unsupported-device
	        // message.
	        if (resultCode != ConnectionResult.SUCCESS) 
	        {
	            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) 
	            {
	                showErrorDialog(resultCode);
	            } 
	            else 
	            {
	    			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_dispositivo_non_supportato));
	    			alertDialog.show();	                
	            }
	        } 
	        else 
	        {
	        	servicesAvailable = true;
	        }

			return servicesAvailable;
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	private void showErrorDialog(int code) throws Exception
	{
		try
		{
	        // Request code 104 is the case onActivityResult checks for a cancelled dialog.
	        GooglePlayServicesUtil.getErrorDialog(code, this, 104).show();
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			switch(requestCode)
			{
				case 104:
		            // Only a cancellation is reported here. Any other outcome is handled by the
		            // check that onResume repeats afterwards.
		            if (resultCode == Activity.RESULT_CANCELED)
	        		{
	        			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_google_play_service));
	        			alertDialog.show();
	        		}
				break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
		catch(Exception ex)
		{
			Log.e(VisualizzaMappaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}
}
