/*
 * Holds one purchase option, with id, description and price all stored as strings, and travels in
 * parcels inside its offer. OffertaActivity lists the options in a spinner and copies the chosen
 * one's id, description and price into the payment, parsing the id with Integer.valueOf.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchase option of an offer, with its price as received.
 */
public class DtoDettaglioOfferta implements Parcelable
{
    private String idDettaglioOfferta;
    private String descrizione;
    /**
     * Kept as text. OffertaActivity parses it with new BigDecimal, so it must use a dot as the
     * decimal separator, e.g. "9.90".
     */
    private String prezzo;

    public static final Creator<DtoDettaglioOfferta> CREATOR = new Creator<DtoDettaglioOfferta>() {
        @Override
        public DtoDettaglioOfferta createFromParcel(Parcel in) {
            return new DtoDettaglioOfferta(in);
        }

        @Override
        public DtoDettaglioOfferta[] newArray(int size) {
            return new DtoDettaglioOfferta[size];
        }
    };

    public DtoDettaglioOfferta () {}

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private DtoDettaglioOfferta (Parcel in) {
        idDettaglioOfferta = in.readString ();
        descrizione = in.readString ();
        prezzo = in.readString ();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the private constructor's reads field for field.
        dest.writeString (idDettaglioOfferta);
        dest.writeString (descrizione);
        dest.writeString (prezzo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdDettaglioOfferta() {
        return idDettaglioOfferta;
    }

    public void setIdDettaglioOfferta(String idDettaglioOfferta) {
        this.idDettaglioOfferta = idDettaglioOfferta;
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
