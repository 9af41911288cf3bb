/*
 * The empty constructor suits filling from a row, field by field; the two-argument one makes a new
 * setting whose id stays 0 until set. Callers change valeur in place and write the object back.
 */
package fr.telnono.radio.models;

/**
 * One key/value setting of the application (table saved_param_app).
 */
public class ParamApp {

    private int id;
    private String clef;
    private String valeur;

    public ParamApp() {
    }

    public ParamApp(String clef, String valeur) {
        this.clef = clef;
        this.valeur = valeur;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClef() {
        return clef;
    }

    public void setClef(String clef) {
        this.clef = clef;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }
}
