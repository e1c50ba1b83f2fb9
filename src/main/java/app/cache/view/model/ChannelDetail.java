/*
 * Channel info for playback, with a start and end index, a mode fixed at 0 and a label.
 */
package app.cache.view.model;

public class ChannelDetail extends ChannelInfo {

    private String label = null;

    public ChannelDetail(int startIndex, int endIndex) {
        super(startIndex, endIndex, 0);
    }

    public String getLabel() {
        return label;
    }
}
