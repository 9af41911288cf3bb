/*
 * Plain holder filled through setters after construction; id can be set but has no getter here,
 * while identifiant, nom and categorie can be read back.
 */
package fr.telnono.radio.models;

/**
 * A press publisher, with the category it was selected in.
 */
public class EditeurPresse {

    private int id;
    private String identifiant;
    private String nom;
    private String categorie;

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }
}
