/*
 * Loads the province saved in preferences, writes its name in the header and, when a network is
 * up, starts the offers task with that province's numeric id; with no network an error dialog
 * shows instead and no task runs. On a fresh start, meaning no saved instance state, a saved
 * client whose rimaniConnesso flag is false is deleted before anything else is loaded. Changing
 * province goes through ListaProvinciaActivity with request code 100: the returned province
 * replaces the field, is saved and caricaOfferte runs again. The points-of-sale screen gets the
 * same id as an int extra.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.ListaOffertaAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dao.ProvinciaDAO;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Launcher: the offers of the saved province, or of the national entry when none is saved.
 */
public class ListaOffertaActivity extends BaseFragmentActivity
{
	/**
	 * The province whose offers are shown. It is set in onCreate from the preferences and replaced
	 * in onActivityResult; caricaOfferte and onPuntiVendita both parse its id with
	 * Integer.valueOf, so a non-numeric id throws there.
	 */
	private DtoProvincia dtoProvincia;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_lista_offerta_activity);

		try
		{
			// On a new start of the app, a client who did not tick "rimani connesso" is forgotten.
			if(savedInstanceState == null)
			{
				ClienteDAO clienteDAO = new ClienteDAO(this);
				DtoCliente dtoCliente = clienteDAO.loadPreferences();
				if(dtoCliente != null && !dtoCliente.isRimaniConnesso())
				{
					clienteDAO.deletePreferences();
				}
			}

			// Must run before caricaOfferte, which reads dtoProvincia straight away to fill the
			// header.
			dtoProvincia = new ProvinciaDAO(this).loadPreferences();
			caricaOfferte();
		}
		catch(Exception ex)
		{
			// Any failure during setup leaves the screen without offers, and the user sees only
			// the generic error.
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}

	/**
	 * Writes the header first, so the name shows even offline. The id string is turned into an
	 * Integer for the task, e.g. "12" becomes 12.
	 */
	private void caricaOfferte()
	{
		((TextView) findViewById(R.id.provinciaSelezionata)).setText(dtoProvincia.getNome());

		boolean isConnected = Util.isConnected(this);
		if(isConnected == true)
		{
			ListaOffertaAsyncTask listaOffertaAsyncTask = new ListaOffertaAsyncTask(this, Integer.valueOf(dtoProvincia.getIdProvincia()));
			listaOffertaAsyncTask.execute();
		}
		else
		{
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
			alertDialog.show();
		}
	}

	public void onCambiaProvincia(View view)
	{
		// Request code 100 must match the case in onActivityResult.
		startActivityForResult(new Intent(this, ListaProvinciaActivity.class), 100);
	}

	public void onLogin(View view)
	{
		startActivity(new Intent(this, LoginActivity.class));
	}

	public void onPuntiVendita(View view)
	{
		Intent intent = new Intent(this, ListaPuntoVenditaActivity.class);
		// Sent as an Integer under "ID_PROVINCIA"; ListaPuntoVenditaActivity reads it with
		// getIntExtra, which falls back to 0 when the extra is absent.
		intent.putExtra("ID_PROVINCIA", Integer.valueOf(dtoProvincia.getIdProvincia()));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			switch(requestCode)
			{
				case 100:
					// The chosen province is saved, shown and its offers loaded.
					if(resultCode == Activity.RESULT_OK && data != null)
					{
						// The field is replaced before saving and reloading, so caricaOfferte and
						// any later onPuntiVendita use the new choice.
						dtoProvincia = data.getParcelableExtra("DTO_PROVINCIA");
						new ProvinciaDAO(this).savePreferences(dtoProvincia);
						caricaOfferte();
					}
				break;
				default:
					// Request codes other than 100 are left to the base class.
					super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
		catch(Exception ex)
		{
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}
}
