/*
 * Enumerates fragment categories, each paired with a text label; the setter changes that label for
 * every user, since each enum constant exists only once.
 */
package fr.telnono.radio.constants;

public enum EnumTypeFragment
{
    MONDE("MONDE"),
    POLITIQUE("POLITIQUE"),
    SOCIETE("SOCIETE"),
    ECONOMIE("ECONOMIE"),
    /**
     * The label differs from the constant name here, as it contains a hyphen.
     */
    FAITDIVERS("FAIT-DIVERS"),
    CULTURE("CULTURE"),
    TECHNOLOGIE("TECHNOLOGIE"),
    SPORT("SPORT"),
    VIDEO("VIDEO"),
    ALL_CATEGORIE("ALL");

    private String libelle;

    EnumTypeFragment(String libelle)
    {
        this.libelle = libelle;
    }

    public String getLibelle()
    {
        return libelle;
    }

    public void setLibelle(String libelle)
    {
        this.libelle = libelle;
    }

}
