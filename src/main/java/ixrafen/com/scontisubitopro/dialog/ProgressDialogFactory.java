/*
 * Creates a spinner-style progress dialog that the user cannot dismiss, showing the given message
 * over a transparent window background.
 */
package ixrafen.com.scontisubitopro.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogFactory
{

	public static ProgressDialog newInstance(Activity activity, String messaggio)
	{
		// Theme 0 makes the dialog use the activity's default dialog theme.
		ProgressDialog progressDialog = new ProgressDialog (activity, 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable (false);
        progressDialog.setMessage (messaggio);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return progressDialog;
	}
	
}
