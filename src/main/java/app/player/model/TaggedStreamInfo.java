/*
 * Stream info with a tag and a sequence; new TaggedStreamInfo(7, u, 2, 5, t) gives tag 7, sequence
 * 2 and index 5.
 */
package app.player.model;

public class TaggedStreamInfo extends StreamInfo {
    private int sequence = -1;
    private int tag = -1;

    public TaggedStreamInfo(int tag, String url, int idx, int i, String token) {
        super(url, i, token);
        this.tag = tag;
        this.sequence = idx;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getTag() {
        return this.tag;
    }
}
