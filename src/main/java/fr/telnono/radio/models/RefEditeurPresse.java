package fr.telnono.radio.models;

import java.io.Serializable;

/**
 * A publisher of the reference list handed to MainActivity in a DvoEditeurMedia.
 */
public class RefEditeurPresse implements Serializable {
}
