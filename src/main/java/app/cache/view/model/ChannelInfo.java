/*
 * Describes a channel by a start index, an end index and a mode. Only the end index can change
 * after construction.
 */
package app.cache.view.model;

public class ChannelInfo {

    /**
     * The -1 defaults are always replaced, because the only constructor assigns all three fields.
     */
    private int startIndex = -1;

    private int endIndex = -1;

    private int mode;

    public ChannelInfo(int startIndex, int endIndex, int mode) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.mode = mode;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
