/*
 * Tracks which stream configuration a window plays, the one played before it, and whether the grid
 * size differed between the two. Columns and rows are read straight from the current enum value,
 * and the capability string starts empty.
 */
package app.window.param;

import app.window.types.StreamConfigType;

/**
 * StreamType  TypeParam
 */
public class StreamParam implements Cloneable {
    private StreamConfigType streamConfigType;//当前播放的码流

    private StreamConfigType lastStreamConfigType;//上次播放的码流

    private boolean changed;//码流的行列是否发生了变化

    private String capability;

    public StreamParam() {
        changed = false;
        streamConfigType = StreamConfigType.NONE;
        // Because the last type starts equal to the current one, the first setStreamConfigType
        // call records NONE as the previous type.
        lastStreamConfigType = streamConfigType;
        capability = "";
    }

    @Override
    public StreamParam clone() {
        try {
            return (StreamParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }


    public int getCols() {
        return streamConfigType.columns;
    }

    public int getRows() {
        return streamConfigType.rows;
    }

    public StreamConfigType getStreamConfigType() {
        return streamConfigType;
    }

    public void setStreamConfigType(StreamConfigType streamConfigType) {
        this.lastStreamConfigType = this.streamConfigType;
        // Compares against the old type before overwriting it. For example, FLUENT_LEVEL (2
        // columns, 1 row) to HIGH_LEVEL (1, 0) sets changed to true, while FLUENT_LEVEL to
        // CLEAR_LEVEL (both 2, 1) sets it to false. A null argument throws NullPointerException
        // here, after the previous type has already been recorded.
        this.changed = this.streamConfigType.columns != streamConfigType.columns || this.streamConfigType.rows != streamConfigType.rows;
        this.streamConfigType = streamConfigType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StreamParam{");
        sb.append("mStreamConfigType=").append(streamConfigType);
        sb.append(", mLastStreamConfigType=").append(lastStreamConfigType);
        sb.append(", mCapability='").append(capability).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
