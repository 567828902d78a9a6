/*
 * Base class for the app's async tasks, typed with Object params and result and Integer progress.
 * showMessageError does nothing for null; for a SoapFault it shows the fault's own message
 * (passing false to the dialog factory), and for any other exception it shows the generic error
 * string.
 */
package ixrafen.com.scontisubitopro.asynctask.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import org.ksoap2.SoapFault;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;

public abstract class BaseAsyncTask extends AsyncTask<Object, Integer, Object> {
	protected void showMessageError(Activity activity, Exception exception) {
		if (exception != null) {
			if(exception instanceof SoapFault){
				AlertDialog alertDialog = AlertDialogFactory.newInstance(activity, exception.getMessage(), false);
				alertDialog.show();					
			}else{
				AlertDialog alertDialog = AlertDialogFactory.newInstance(activity, activity.getResources().getString(R.string.errore_generico));
				alertDialog.show();
			}
		}
	}
}
