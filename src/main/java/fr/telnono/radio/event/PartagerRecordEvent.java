/*
 * The position is the one bound to FeedContextMenu by bindToItem, an index into the recordings'
 * display order.
 */
package fr.telnono.radio.event;

/**
 * Posted by the recordings' context menu: Share the recording at this position.
 */
public class PartagerRecordEvent {

    private final int position;

    public PartagerRecordEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
