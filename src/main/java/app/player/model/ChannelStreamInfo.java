/*
 * Stream info that adds a channel number, which stays 0 because it has no setter.
 */
package app.player.model;

public class ChannelStreamInfo extends BaseStreamInfo {
    private int channel;

    public int getChannel() {
        return this.channel;
    }
}
