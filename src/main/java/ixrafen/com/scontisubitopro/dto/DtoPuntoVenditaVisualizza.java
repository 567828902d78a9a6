/*
 * Bundles a list of sales points with the position of the one to show, so both travel together as
 * one Parcelable. writeToParcel writes the list and then the index, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DtoPuntoVenditaVisualizza implements Parcelable
{
    private List<DtoPuntoVendita> listaDtoPuntoVendita;
    /**
     * Index into listaDtoPuntoVendita. It defaults to 0, and nothing here checks it against the
     * list size, so with an empty or null list it points at no element.
     */
    private int indicePuntoVenditaDaVisualizzare;

    public static final Creator<DtoPuntoVenditaVisualizza> CREATOR = new Creator<DtoPuntoVenditaVisualizza>() {
        @Override
        public DtoPuntoVenditaVisualizza createFromParcel(Parcel in) {
            return new DtoPuntoVenditaVisualizza(in);
        }

        @Override
        public DtoPuntoVenditaVisualizza[] newArray(int size) {
            return new DtoPuntoVenditaVisualizza[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList (listaDtoPuntoVendita);
        dest.writeInt (indicePuntoVenditaDaVisualizzare);
    }

    private DtoPuntoVenditaVisualizza(Parcel in) {
        // A null list written by writeList comes back as null, not as an empty list. The class
        // loader lets each DtoPuntoVendita element be recreated.
        listaDtoPuntoVendita =in.readArrayList (DtoPuntoVendita.class.getClassLoader ());
        indicePuntoVenditaDaVisualizzare = in.readInt ();
    }

    public DtoPuntoVenditaVisualizza()
    {

    }

    public List<DtoPuntoVendita> getListaDtoPuntoVendita()
    {
        return listaDtoPuntoVendita;
    }

    public void setListaDtoPuntoVendita(List<DtoPuntoVendita> listaDtoPuntoVendita)
    {
        this.listaDtoPuntoVendita = listaDtoPuntoVendita;
    }

    public int getIndicePuntoVenditaDaVisualizzare()
    {
        return indicePuntoVenditaDaVisualizzare;
    }

    public void setIndicePuntoVenditaDaVisualizzare(int indicePuntoVenditaDaVisualizzare)
    {
        this.indicePuntoVenditaDaVisualizzare = indicePuntoVenditaDaVisualizzare;
    }
}
