/*
 * The position comes from FeedContextMenu.bindToItem and indexes the recordings in their current
 * display order.
 */
package fr.telnono.radio.event;

/**
 * Posted by the recordings' context menu: Delete the recording at this position.
 */
public class SupprimerRecordEvent {

    private final int position;

    public SupprimerRecordEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
