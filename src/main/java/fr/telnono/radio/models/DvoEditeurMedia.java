/*
 * Each getter returns the list object itself, so callers fill the categories in place; all four
 * start empty rather than null. The class and its element type are Serializable, so the whole
 * object can be put in an Intent.
 */
package fr.telnono.radio.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reference publishers by category, passed to MainActivity as an intent extra.
 */
public class DvoEditeurMedia implements Serializable {

    private List<RefEditeurPresse> lstEditeurPresse = new ArrayList<>();
    private List<RefEditeurPresse> lstEditeurSport = new ArrayList<>();
    private List<RefEditeurPresse> lstEditeurVideo = new ArrayList<>();
    /**
     * Filled independently of the three category lists; no code here copies between them.
     */
    private List<RefEditeurPresse> lstEditeurAll = new ArrayList<>();

    public List<RefEditeurPresse> getLstEditeurPresse() {
        return lstEditeurPresse;
    }

    public List<RefEditeurPresse> getLstEditeurSport() {
        return lstEditeurSport;
    }

    public List<RefEditeurPresse> getLstEditeurVideo() {
        return lstEditeurVideo;
    }

    public List<RefEditeurPresse> getLstEditeurAll() {
        return lstEditeurAll;
    }
}
