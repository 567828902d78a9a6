/*
 * Plain mutable holder for one payment record: buyer email, transaction reference, offer and
 * detail identifiers, purchased quantity, description and price. It has no parcel support. The
 * identifiers and quantity are boxed Integers, so each stays null until set, and unboxing an unset
 * one into an int throws NullPointerException.
 */
package ixrafen.com.scontisubitopro.dto;

public class DtoPagamento
{
	private String email;
	private String transazione;
	private Integer idOfferta;
	private Integer qtaAcquistata;
	private Integer idDettaglio;
	private String descrizione;
	/**
	 * Price is kept as text, unlike the numeric identifiers.
	 */
	private String prezzo;
	
	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public String getTransazione()
	{
		return transazione;
	}
	
	public void setTransazione(String transazione)
	{
		this.transazione = transazione;
	}
	
	public Integer getIdOfferta()
	{
		return idOfferta;
	}
	
	public void setIdOfferta(Integer idOfferta)
	{
		this.idOfferta = idOfferta;
	}

	public Integer getQtaAcquistata()
	{
		return qtaAcquistata;
	}

	public void setQtaAcquistata(Integer qtaAcquistata)
	{
		this.qtaAcquistata = qtaAcquistata;
	}

	public Integer getIdDettaglio()
	{
		return idDettaglio;
	}

	public void setIdDettaglio(Integer idDettaglio)
	{
		this.idDettaglio = idDettaglio;
	}
	
	public String getDescrizione() {
		return descrizione;
	}
	
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	
	public String getPrezzo() {
		return prezzo;
	}
	
	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}
}
