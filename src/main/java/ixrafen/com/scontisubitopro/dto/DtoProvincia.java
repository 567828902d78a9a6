/*
 * Pairs a province identifier with its display name and makes the pair Parcelable, so it can be
 * passed in Intents or Bundles. Both values are plain strings.
 */
package ixrafen.com.scontisubitopro.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class DtoProvincia implements Parcelable
{
	private String idProvincia;
    private String nome;

    public static final Creator<DtoProvincia> CREATOR = new Creator<DtoProvincia>() {
        @Override
        public DtoProvincia createFromParcel(Parcel in) {
            return new DtoProvincia(in);
        }

        @Override
        public DtoProvincia[] newArray(int size) {
            return new DtoProvincia[size];
        }
    };

    public DtoProvincia () {}

    /**
     * Must read the identifier and then the name, matching writeToParcel. Swapping them would
     * silently exchange the two values.
     */
    public DtoProvincia (Parcel in) {
        idProvincia = in.readString ();
        nome = in.readString ();
    }

    /**
     * Takes the identifier first and the name second, although it assigns them in the other order.
     */
    public DtoProvincia (String idProvincia, String nome){
        this.nome = nome;
        this.idProvincia = idProvincia;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getIdProvincia() {
        return idProvincia;
    }

    public void setIdProvincia(String idProvincia) {
        this.idProvincia = idProvincia;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (idProvincia);
        dest.writeString (nome);
    }
    @Override
    public int describeContents() {
        return 0;
    }


}
