/*
 * Carries the affiliate of an offer across activities as a Parcelable. OffertaActivity reads it
 * from the offer and prints the company name, address, phone, email and website, one per line. All
 * eight String fields are written to the parcel and rebuilt through CREATOR in one fixed order.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The affiliate that makes an offer, with its contacts.
 */
public class DtoAffiliato implements Parcelable
{
    private String idAffiliato;
    private String ragioneSociale;
    private String indirizzo;
    private String telefono;
    private String email;
    private String sitoInternet;
    /**
     * logo and concessionarioLogo travel through the parcel but are not printed by
     * OffertaActivity.
     */
    private String logo;
    private String concessionarioLogo;

    /**
     * Parcel and getParcelableExtra look up this field to rebuild the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DtoAffiliato> CREATOR = new Creator<DtoAffiliato>() {
        @Override
        public DtoAffiliato createFromParcel(Parcel in) {
            return new DtoAffiliato(in);
        }

        @Override
        public DtoAffiliato[] newArray(int size) {
            return new DtoAffiliato[size];
        }
    };

    public DtoAffiliato () {}

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private DtoAffiliato (Parcel in) {
        // Adding or moving a field means changing both this constructor and writeToParcel at the
        // same position; otherwise every later field receives another field's value.
        idAffiliato = in.readString ();
        ragioneSociale = in.readString ();
        indirizzo = in.readString ();
        telefono = in.readString ();
        email = in.readString ();
        sitoInternet = in.readString ();
        logo = in.readString ();
        concessionarioLogo = in.readString ();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString keep null, so fields that were never set come back as null.
        dest.writeString (idAffiliato);
        dest.writeString (ragioneSociale);
        dest.writeString (indirizzo);
        dest.writeString (telefono);
        dest.writeString (email);
        dest.writeString (sitoInternet);
        dest.writeString (logo);
        dest.writeString (concessionarioLogo);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getIdAffiliato() {
        return idAffiliato;
    }

    public void setIdAffiliato(String idAffiliato) {
        this.idAffiliato = idAffiliato;
    }

    public String getRagioneSociale() {
        return ragioneSociale;
    }

    public void setRagioneSociale(String ragioneSociale) {
        this.ragioneSociale = ragioneSociale;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSitoInternet() {
        return sitoInternet;
    }

    public void setSitoInternet(String sitoInternet) {
        this.sitoInternet = sitoInternet;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getConcessionarioLogo() {
        return concessionarioLogo;
    }

    public void setConcessionarioLogo(String concessionarioLogo) {
        this.concessionarioLogo = concessionarioLogo;
    }
}
