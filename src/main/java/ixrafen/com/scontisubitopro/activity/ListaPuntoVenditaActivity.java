/*
 * Shows the points of sale for a province id read from the launching intent. With a network it
 * starts ListaPuntoVenditaAsyncTask with that id; otherwise it shows the errore_rete dialog and
 * nothing is loaded. Failures while starting are logged and reported with errore_generico.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.ListaPuntoVenditaAsyncTask;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Lists the points of sale of the province given under "ID_PROVINCIA" (0: all of them).
 */
public class ListaPuntoVenditaActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_lista_punto_vendita_activity);

		try
		{
			boolean isConnected = Util.isConnected(this);
			if(isConnected == true)
			{
				// getIntExtra returns 0 when the caller sent no "ID_PROVINCIA";
				// ListaOffertaActivity sends the current province's id as an Integer, which
				// getIntExtra reads unchanged.
				ListaPuntoVenditaAsyncTask listaPuntoVenditaAsyncTask = new ListaPuntoVenditaAsyncTask(this, getIntent().getIntExtra("ID_PROVINCIA", 0));
				listaPuntoVenditaAsyncTask.execute();
			}
			else
			{
				AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
				alertDialog.show();
			}
		}
		catch(Exception ex)
		{
			Log.e(ListaPuntoVenditaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}
}
