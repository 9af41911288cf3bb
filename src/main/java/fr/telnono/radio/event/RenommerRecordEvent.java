/*
 * value is the trimmed text from FeedContextMenu's rename dialog, without the .mp3 ending that
 * renameRecord appends; it may be empty.
 */
package fr.telnono.radio.event;

/**
 * Posted by the recordings' context menu: give the recording at this position a new name.
 */
public class RenommerRecordEvent {

    private final int position;
    private final String value;

    public RenommerRecordEvent(int position, String value) {
        this.position = position;
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public String getValue() {
        return value;
    }
}
