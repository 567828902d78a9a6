/*
 * Loads the list of provinces to choose from. After setting the layout it starts
 * ListaProvinciaAsyncTask only when Util.isConnected is true; otherwise it shows the errore_rete
 * dialog and no task runs. Any exception thrown while starting is logged and shown as
 * errore_generico. The task gets only this activity.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.ListaProvinciaAsyncTask;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Lists the provinces to choose from; the task answers the caller with the tapped one.
 */
public class ListaProvinciaActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_lista_provincia_activity);

		try
		{
			boolean isConnected = Util.isConnected(this);
			if(isConnected == true)
			{
				ListaProvinciaAsyncTask listaProvinciaAsyncTask = new ListaProvinciaAsyncTask(this);
				listaProvinciaAsyncTask.execute();
			}
			else
			{
				AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
				alertDialog.show();
			}
		}
		catch(Exception ex)
		{
			Log.e(ListaProvinciaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}
}
