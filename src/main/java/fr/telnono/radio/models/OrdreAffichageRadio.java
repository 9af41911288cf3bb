/*
 * Built empty and filled through setters, one object per stored row, pairing a station name with
 * its ordre number.
 */
package fr.telnono.radio.models;

/**
 * The place of one station in the grid (table saved_ordre_affichage_radio).
 */
public class OrdreAffichageRadio {

    private String nomRadio;
    private int ordre;

    public String getNomRadio() {
        return nomRadio;
    }

    public void setNomRadio(String nomRadio) {
        this.nomRadio = nomRadio;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }
}
