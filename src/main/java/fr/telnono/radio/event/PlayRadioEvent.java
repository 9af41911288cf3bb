/*
 * Carries the tapped station; its playing flag is what RadioManager.playOrPause reads to choose
 * between playing and stopping.
 */
package fr.telnono.radio.event;

import fr.telnono.radio.models.RadioModel;

/**
 * Posted when a station is tapped: MainActivity plays it, or stops it when it was playing.
 */
public class PlayRadioEvent {

    private final RadioModel radioModel;

    public PlayRadioEvent(RadioModel radioModel) {
        this.radioModel = radioModel;
    }

    public RadioModel getRadioModel() {
        return radioModel;
    }
}
