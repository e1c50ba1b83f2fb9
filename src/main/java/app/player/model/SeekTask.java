/*
 * Play task for a file stream that carries a seek position, which stays 0 until set.
 */
package app.player.model;

public class SeekTask extends PlayTask {
    private long position;

    public SeekTask(PlayViewHolder playView, FileStreamInfo info) {
        super(playView, info);
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long timeline) {
        this.position = timeline;
    }
}
