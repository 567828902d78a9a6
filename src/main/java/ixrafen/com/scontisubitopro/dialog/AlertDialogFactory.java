/*
 * Builds an alert with a single OK button that the user cannot cancel. When requested, pressing OK
 * calls back into the hosting BaseFragmentActivity through doPositiveClick. The two-argument form
 * always requests that callback.
 */
package ixrafen.com.scontisubitopro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;

public class AlertDialogFactory
{
	/**
	 * When finish is true, the activity must be a BaseFragmentActivity, because the click handler
	 * casts it. With false, OK only dismisses the dialog.
	 */
	public static AlertDialog newInstance(final Activity activity, String messaggio, final boolean finish)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setMessage(messaggio).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				if(finish)
				{
					((BaseFragmentActivity) activity).doPositiveClick();
				}
			}
		}).create();
		
		return alertDialog;
	}
	
	
	public static AlertDialog newInstance(final Activity activity, String messaggio)
	{
		AlertDialog alertDialog = newInstance(activity, messaggio, true);
		
		return alertDialog;
	}

}
