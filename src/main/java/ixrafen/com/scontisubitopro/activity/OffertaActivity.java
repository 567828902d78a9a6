/*
 * Shows an offer received as a parcelable and sells it through PayPal. onCreate fills the views
 * and builds two spinners, one of purchase options and one of quantities, then starts
 * PreparaPagamentoAsyncTask when a network is connected. Buying needs a saved client: without one,
 * LoginActivity is opened with request 101 and the purchase resumes when it answers OK. acquista
 * saves a DtoPagamento in preferences before launching the checkout with request 102. When that
 * result arrives, the payment is read back and handed with the pay key to
 * RegistraPagamentoAsyncTask; any other result shows pagamento_annullato.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.PreparaPagamentoAsyncTask;
import ixrafen.com.scontisubitopro.asynctask.RegistraPagamentoAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dao.PagamentoDAO;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoAffiliato;
import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.dto.DtoDettaglioOfferta;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.dto.DtoPagamento;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Offer detail, read from "DTO_OFFERTA", and its purchase through PayPal.
 */
public class OffertaActivity extends BaseFragmentActivity
{
	/**
	 * Read once in onCreate. acquista relies on its option list keeping the same order as the
	 * entries of the options spinner.
	 */
	private DtoOfferta dtoOfferta;
	/**
	 * Its selected position indexes getListaDtoDettaglioOfferta directly.
	 */
	private Spinner dettaglioOfferta;
	/**
	 * Holds the Integers 1 to numeroMassimo; acquista casts the selected item back to Integer.
	 */
	private Spinner quantita;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_offerta_activity);

		try
		{
			// Every view below reads this offer. If the extra is missing, the first getter throws
			// and the catch shows errore_generico.
			dtoOfferta = getIntent().getParcelableExtra("DTO_OFFERTA");

			((TextView) findViewById(R.id.titoloOfferta)).setText(dtoOfferta.getTitolo());
			((ImageView) findViewById(R.id.immagineOfferta)).setImageBitmap(Util.convertBase64ToBitmap(dtoOfferta.getImmagineOfferta()));
			((TextView) findViewById(R.id.prezzoFinale)).setText("\u20ac" + dtoOfferta.getPrezzoFinale());
			TextView prezzoIniziale = (TextView) findViewById(R.id.prezzoIniziale);
			prezzoIniziale.setText("\u20ac" + dtoOfferta.getPrezzoIniziale());
			// The strike-through flag is OR-ed into the current flags, so the other paint flags
			// are kept.
			prezzoIniziale.setPaintFlags(prezzoIniziale.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			((TextView) findViewById(R.id.scontoOfferta)).setText(getString(R.string.sconto) + " " + dtoOfferta.getSconto() + "%");
			((TextView) findViewById(R.id.risparmioOfferta)).setText(getString(R.string.risparmio) + " \u20ac" + dtoOfferta.getRisparmio());
			((TextView) findViewById(R.id.sintesiOfferta)).setText(dtoOfferta.getSintesi());
			((TextView) findViewById(R.id.condizioniOfferta)).setText(dtoOfferta.getCondizioni());
			((TextView) findViewById(R.id.dataScadenzaOfferta)).setText(getString(R.string.scadenza) + " " + dtoOfferta.getDataScadenza());

			DtoAffiliato dtoAffiliato = dtoOfferta.getDtoAffiliato();
			((TextView) findViewById(R.id.affiliatoOfferta)).setText(dtoAffiliato.getRagioneSociale() + "\n" + dtoAffiliato.getIndirizzo() + "\n" +
					dtoAffiliato.getTelefono() + "\n" + dtoAffiliato.getEmail() + "\n" + dtoAffiliato.getSitoInternet());

			// One entry for each purchase option, and quantities from 1 to numeroMassimo.
			List<String> listaOpzioni = new ArrayList<String>();
			// Entries are added in list order, so spinner position i is option i. For example,
			// descrizione "Cena" with prezzo "25.00" gives "Cena - €25.00".
			for(DtoDettaglioOfferta dtoDettaglioOfferta : dtoOfferta.getListaDtoDettaglioOfferta())
			{
				listaOpzioni.add(dtoDettaglioOfferta.getDescrizione() + " - \u20ac" + dtoDettaglioOfferta.getPrezzo());
			}
			dettaglioOfferta = (Spinner) findViewById(R.id.spinnerDettaglioOfferta);
			dettaglioOfferta.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listaOpzioni));

			List<Integer> listaQuantita = new ArrayList<Integer>();
			// numeroMassimo is parsed again on each loop test. "3" gives 1, 2, 3; "0" or a
			// negative value leaves the spinner empty; a non-numeric value throws
			// NumberFormatException into the catch.
			for(int i = 1; i <= Integer.parseInt(dtoOfferta.getNumeroMassimo()); i++)
			{
				listaQuantita.add(i);
			}
			quantita = (Spinner) findViewById(R.id.spinnerQuantita);
			quantita.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, listaQuantita));

			boolean isConnected = Util.isConnected(this);
			if(isConnected == true)
			{
				// Started only after the views are filled. Offline, the offer is still shown but
				// the task is skipped.
				PreparaPagamentoAsyncTask preparaPagamentoAsyncTask = new PreparaPagamentoAsyncTask(this);
				preparaPagamentoAsyncTask.execute();
			}
			else
			{
				AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
				alertDialog.show();
			}
		}
		catch(Exception ex)
		{
			Log.e(OffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}

	public void onCompralo(View view)
	{
		try
		{
			// The client is read at the moment of the tap, so a login saved since the screen
			// opened counts.
			DtoCliente dtoCliente = new ClienteDAO(this).loadPreferences();
			if(dtoCliente == null)
			{
				// Buying needs a logged-in client: request code 101 goes on with the purchase
				// once the login screen answers OK.
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("RICHIESTA_LOGIN", "RICHIESTA_LOGIN");
				startActivityForResult(loginIntent, 101);
			}
			else
			{
				acquista(dtoCliente);
			}
		}
		catch(Exception ex)
		{
			Log.e(OffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}

	/**
	 * Saves the payment, to be registered when PayPal answers, and starts PayPal's checkout.
	 */
	private void acquista(DtoCliente dtoCliente) throws Exception
	{
		// With no option selected, getSelectedItemPosition returns -1 and get throws; the
		// exception reaches the caller's catch.
		DtoDettaglioOfferta dtoDettaglioOfferta = dtoOfferta.getListaDtoDettaglioOfferta().get(dettaglioOfferta.getSelectedItemPosition());
		Integer qtaAcquistata = (Integer) quantita.getSelectedItem();

		DtoPagamento dtoPagamento = new DtoPagamento();
		dtoPagamento.setEmail(dtoCliente.getEmail());
		dtoPagamento.setIdOfferta(Integer.valueOf(dtoOfferta.getIdOfferta()));
		dtoPagamento.setIdDettaglio(Integer.valueOf(dtoDettaglioOfferta.getIdDettaglioOfferta()));
		dtoPagamento.setDescrizione(dtoDettaglioOfferta.getDescrizione());
		dtoPagamento.setPrezzo(dtoDettaglioOfferta.getPrezzo());
		dtoPagamento.setQtaAcquistata(qtaAcquistata);
		// Saved before checkout because the PayPal result comes back in onActivityResult, which
		// reads the payment back through PagamentoDAO rather than from a field.
		new PagamentoDAO(this).savePreferences(dtoPagamento);

		PayPalPayment payPalPayment = new PayPalPayment();
		payPalPayment.setCurrencyType("EUR");
		// The subtotal is the price parsed as BigDecimal times the quantity. For example, "12.50"
		// with quantity 3 gives 37.50; a price written as "12,50" makes the BigDecimal constructor
		// throw NumberFormatException.
		payPalPayment.setSubtotal(new BigDecimal(dtoDettaglioOfferta.getPrezzo()).multiply(new BigDecimal(qtaAcquistata)));

		// Request code 102 must match the case in onActivityResult.
		startActivityForResult(PayPal.getInstance().checkout(payPalPayment, this), 102);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			switch(requestCode)
			{
				case 101:
					// A login that is not OK does nothing, and the user stays on the offer.
					if(resultCode == Activity.RESULT_OK)
					{
						// The client is read again from preferences after login; acquista then
						// uses the spinners' current selections.
						acquista(new ClienteDAO(this).loadPreferences());
					}
				break;
				case 102:
					// Only a paid checkout is registered, with its pay key.
					if(resultCode == Activity.RESULT_OK)
					{
						// The payment is the one acquista saved, and the pay key comes from
						// PayPal's result extra.
						RegistraPagamentoAsyncTask registraPagamentoAsyncTask = new RegistraPagamentoAsyncTask(this,
								new PagamentoDAO(this).loadPreferences(), data.getStringExtra(PayPalActivity.EXTRA_PAY_KEY));
						registraPagamentoAsyncTask.execute();
					}
					else
					{
						AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.pagamento_annullato), false);
						alertDialog.show();
					}
				break;
				default:
					// Request codes other than 101 and 102 are left to the base class.
					super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
		catch(Exception ex)
		{
			Log.e(OffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}
}
