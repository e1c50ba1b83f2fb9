/*
 * Channel info with an extra index, set at construction along with the start index, end index and
 * mode.
 */
package app.cache.view.model;

public class IndexedChannelInfo extends ChannelInfo {

    private int index = -1;

    public IndexedChannelInfo(int index, int startIndex, int endIndex, int mode) {
        super(startIndex, endIndex, mode);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
