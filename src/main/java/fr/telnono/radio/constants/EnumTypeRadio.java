/*
 * The single type's libelle, m3u8, is four characters long, so it can equal the last four
 * characters of a URL.
 */
package fr.telnono.radio.constants;

/**
 * Stream types, compared with the last four characters of a station's URL (DataRadio.typeRadio).
 */
public enum EnumTypeRadio
{
    M3U8("m3u8");

    private String libelle;

    EnumTypeRadio(String libelle)
    {
        this.libelle = libelle;
    }

    public String getLibelle()
    {
        return libelle;
    }
}
