/*
 * Each constant's libelle equals its own name, and that string is what is stored and looked up as
 * the setting's key.
 */
package fr.telnono.radio.constants;

/**
 * Keys of the settings stored with ParamAppDpo.
 */
public enum EnumClefParamApp
{
    DATE_INSTALL("DATE_INSTALL"),
    HIDE_DIALOG_PRES_RADIO("HIDE_DIALOG_PRES_RADIO"),
    STATUT_REVIEW_APP("STATUT_REVIEW_APP");

    private String libelle;

    EnumClefParamApp(String libelle)
    {
        this.libelle = libelle;
    }

    public String getLibelle()
    {
        return libelle;
    }
}
