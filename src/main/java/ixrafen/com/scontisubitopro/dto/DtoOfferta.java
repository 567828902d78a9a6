/*
 * Holds one offer's data and lets it travel between Android components as a Parcelable. Every
 * value except the affiliate and the detail list is kept as a String, so prices, dates and counts
 * arrive as raw text and are never parsed or validated here. writeToParcel and the private Parcel
 * constructor form a pair: the constructor reads the fields back in exactly the order they were
 * written. CREATOR is the entry point the platform uses to reach that constructor.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DtoOfferta  implements Parcelable
{
    private String titolo;
    private String sconto;
    private String risparmio;
    private String prezzoFinale;
    private String prezzoIniziale;
    private String immagineOfferta;
    private String titoloSintetico;
    private String buoniScontiAcquisti;
    private String buoniScontiMinimo;
    private String condizioni;
    private String idOfferta;
    private String sintesi;
    private String dataScadenza;
    private String numeroMassimo;
    private DtoAffiliato dtoAffiliato;
    private List<DtoDettaglioOfferta> listaDtoDettaglioOfferta;

    /**
     * Required by the Parcelable contract: the platform looks up this static field by name to
     * rebuild instances, and newArray supplies typed arrays for parcel array reads.
     */
    public static final Creator<DtoOfferta> CREATOR = new Creator<DtoOfferta>() {
        @Override
        public DtoOfferta createFromParcel(Parcel in) {
            return new DtoOfferta(in);
        }

        @Override
        public DtoOfferta[] newArray(int size) {
            return new DtoOfferta[size];
        }
    };

    /**
     * Used when building an offer in code. Every field stays null until its setter runs.
     */
    public DtoOfferta () {}

    /**
     * Reads in the same sequence writeToParcel writes: fourteen strings, then the affiliate, then
     * the detail list. Adding, removing or reordering a field on one side without the other shifts
     * every later read, which gives wrong values or a failed unparcel.
     */
    private DtoOfferta (Parcel in) {
        titolo = in.readString();
        sconto = in.readString();
        risparmio = in.readString();
        prezzoFinale = in.readString();
        prezzoIniziale = in.readString();
        immagineOfferta = in.readString();
        titoloSintetico = in.readString();
        buoniScontiAcquisti = in.readString();
        buoniScontiMinimo = in.readString();
        condizioni = in.readString();
        idOfferta = in.readString();
        sintesi = in.readString();
        dataScadenza = in.readString();
        numeroMassimo = in.readString();
        // DtoAffiliato's class loader lets the parcel resolve that type's CREATOR. A null
        // affiliate written by writeParcelable comes back as null.
        dtoAffiliato = in.readParcelable (DtoAffiliato.class.getClassLoader ());
        // Yields a new ArrayList, or null when a null list was written. The element class loader
        // lets stored entries be recreated.
        listaDtoDettaglioOfferta =  in.readArrayList (DtoDettaglioOfferta.class.getClassLoader ());
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor expects. The incoming flags are
     * not passed on; the affiliate is written with flag 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (titolo);
        dest.writeString (sconto);
        dest.writeString (risparmio);
        dest.writeString (prezzoFinale);
        dest.writeString (prezzoIniziale);
        dest.writeString (immagineOfferta);
        dest.writeString (titoloSintetico);
        dest.writeString (buoniScontiAcquisti);
        dest.writeString (buoniScontiMinimo);
        dest.writeString (condizioni);
        dest.writeString (idOfferta);
        dest.writeString (sintesi);
        dest.writeString (dataScadenza);
        dest.writeString (numeroMassimo);
        // Writes the affiliate's class name before its data, which is how readParcelable later
        // finds the matching CREATOR.
        dest.writeParcelable (dtoAffiliato, 0);
        // Stores the size followed by each element with a type tag, so every detail entry must be
        // a type Parcel can write, such as a Parcelable.
        dest.writeList (listaDtoDettaglioOfferta);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special marshalling flags are reported.
        return 0;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getSconto() {
        return sconto;
    }

    public void setSconto(String sconto) {
        this.sconto = sconto;
    }

    public String getRisparmio() {
        return risparmio;
    }

    public void setRisparmio(String risparmio) {
        this.risparmio = risparmio;
    }

    public String getPrezzoFinale() {
        return prezzoFinale;
    }

    public void setPrezzoFinale(String prezzoFinale) {
        this.prezzoFinale = prezzoFinale;
    }

    public String getPrezzoIniziale() {
        return prezzoIniziale;
    }

    public void setPrezzoIniziale(String prezzoIniziale) {
        this.prezzoIniziale = prezzoIniziale;
    }

    public String getImmagineOfferta() {
        return immagineOfferta;
    }

    public void setImmagineOfferta(String immagineOfferta) {
        this.immagineOfferta = immagineOfferta;
    }

    public String getTitoloSintetico() {
        return titoloSintetico;
    }

    public void setTitoloSintetico(String titoloSintetico) {
        this.titoloSintetico = titoloSintetico;
    }

    public String getBuoniScontiAcquisti() {
        return buoniScontiAcquisti;
    }

    public void setBuoniScontiAcquisti(String buoniScontiAcquisti) {
        this.buoniScontiAcquisti = buoniScontiAcquisti;
    }

    public String getBuoniScontiMinimo() {
        return buoniScontiMinimo;
    }

    public void setBuoniScontiMinimo(String buoniScontiMinimo) {
        this.buoniScontiMinimo = buoniScontiMinimo;
    }

    public String getCondizioni() {
        return condizioni;
    }

    public void setCondizioni(String condizioni) {
        this.condizioni = condizioni;
    }

    public String getIdOfferta() {
        return idOfferta;
    }

    public void setIdOfferta(String idOfferta) {
        this.idOfferta = idOfferta;
    }

    public String getSintesi() {
        return sintesi;
    }

    public void setSintesi(String sintesi) {
        this.sintesi = sintesi;
    }

    public String getDataScadenza() {
        return dataScadenza;
    }

    public void setDataScadenza(String dataScadenza) {
        this.dataScadenza = dataScadenza;
    }

    public DtoAffiliato getDtoAffiliato() {
        return dtoAffiliato;
    }

    public void setDtoAffiliato(DtoAffiliato dtoAffiliato) {
        this.dtoAffiliato = dtoAffiliato;
    }

    public List<DtoDettaglioOfferta> getListaDtoDettaglioOfferta() {
        return listaDtoDettaglioOfferta;
    }

    public void setListaDtoDettaglioOfferta(List<DtoDettaglioOfferta> listaDtoDettaglioOfferta) {
        this.listaDtoDettaglioOfferta = listaDtoDettaglioOfferta;
    }

    public String getNumeroMassimo() {
        return numeroMassimo;
    }

    public void setNumeroMassimo(String numeroMassimo) {
        this.numeroMassimo = numeroMassimo;
    }


}
