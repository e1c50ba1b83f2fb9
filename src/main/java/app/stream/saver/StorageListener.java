/*
 * RecordComponent's timer reports low space here and asks here for the next file path.
 */
package app.stream.saver;

/**
 * Description: 存储回调
 */
public interface StorageListener {
    public void onNoSpace();
    
    public String getSavePath();
}
