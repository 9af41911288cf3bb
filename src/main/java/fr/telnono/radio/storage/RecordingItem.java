/*
 * Plain mutable holder for one saved recording: the recordings table hands rows back as these
 * through getItemAt, and no setter checks or copies its value.
 */
package fr.telnono.radio.storage;

/**
 * One recording: its row id, file name, file path, length in ms and time added.
 */
public class RecordingItem {

    private int id;
    private String name;
    private String filePath;
    private int length;
    /**
     * Read as milliseconds since the epoch, since the library row formats new Date(time) as
     * dd/MM/yyyy HH:mm.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
