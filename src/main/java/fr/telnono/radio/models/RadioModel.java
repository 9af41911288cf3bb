/*
 * Name, URL and logo are fixed at construction; only the playing flag and the redraw flag can
 * change afterwards. RadioManager.playOrPause reads the playing flag to decide whether to play the
 * URL or stop.
 */
package fr.telnono.radio.models;

/**
 * A station: its name, stream URL, logo and whether it is playing.
 */
public class RadioModel {

    private String nomRadio;
    private String urlRadio;
    /**
     * Drawable resource id, passed as is to ImageView.setImageResource by AdapterRadio.
     */
    private int logoRadio;
    private boolean playingRadio;
    /**
     * Set when the playing flag has changed, so the station's item is redrawn.
     */
    private boolean updateItemIhm;

    public RadioModel(String nomRadio, String urlRadio, int logoRadio, boolean playingRadio) {
        this.nomRadio = nomRadio;
        this.urlRadio = urlRadio;
        this.logoRadio = logoRadio;
        this.playingRadio = playingRadio;
    }

    public String getNomRadio() {
        return nomRadio;
    }

    public String getUrlRadio() {
        return urlRadio;
    }

    public int getLogoRadio() {
        return logoRadio;
    }

    public boolean getPlayingRadio() {
        return playingRadio;
    }

    public void setPlayingRadio(boolean playingRadio) {
        this.playingRadio = playingRadio;
    }

    public void setUpdateItemIhm(boolean updateItemIhm) {
        this.updateItemIhm = updateItemIhm;
    }
}
