/*
 * Holds a point of sale's name, address, phone and optional coordinates, and passes between
 * components as a Parcelable. The three strings go through writeString and readString, while the
 * coordinates use writeValue and readValue so that a null coordinate is kept.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of sale. Latitude and longitude stay null until its address is geocoded.
 */
public class DtoPuntoVendita implements Parcelable
{
    private String nomePuntoVendita;
    private String indirizzo;
    private String telefono;
    /**
     * A boxed Double is used so that null can mean no coordinates, which a primitive double cannot
     * hold.
     */
    private Double latitudine;
    private Double longitudine;

    public static final Creator<DtoPuntoVendita> CREATOR = new Creator<DtoPuntoVendita>() {
        @Override
        public DtoPuntoVendita createFromParcel(Parcel in) {
            return new DtoPuntoVendita(in);
        }

        @Override
        public DtoPuntoVendita[] newArray(int size) {
            return new DtoPuntoVendita[size];
        }
    };

    public DtoPuntoVendita () {}

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private DtoPuntoVendita (Parcel in) {
        nomePuntoVendita = in.readString ();
        indirizzo = in.readString ();
        telefono = in.readString ();
        // readValue reads the type tag that writeValue put in front of each value and returns
        // either a Double or null; readDouble would read that tag as the number.
        latitudine = (Double) in.readValue (Double.class.getClassLoader ());
        longitudine = (Double) in.readValue (Double.class.getClassLoader ());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (nomePuntoVendita);
        dest.writeString (indirizzo);
        dest.writeString (telefono);
        // writeValue accepts null, which writeDouble cannot, since writeDouble takes a primitive.
        dest.writeValue (latitudine);
        dest.writeValue (longitudine);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNomePuntoVendita() {
        return nomePuntoVendita;
    }

    public void setNomePuntoVendita(String nomePuntoVendita) {
        this.nomePuntoVendita = nomePuntoVendita;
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

    public Double getLatitudine() {
        return latitudine;
    }

    public void setLatitudine(Double latitudine) {
        this.latitudine = latitudine;
    }

    public Double getLongitudine() {
        return longitudine;
    }

    public void setLongitudine(Double longitudine) {
        this.longitudine = longitudine;
    }
}
