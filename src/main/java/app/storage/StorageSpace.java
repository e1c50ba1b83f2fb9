/*
 * Static helpers over Environment and StatFs that cache nothing, so each call asks the file system
 * again. getFreeSpace checks mounting first and returns 0 rather than querying an unmounted
 * volume, while the internal query goes straight to the data directory.
 */
package app.storage;

import android.os.Environment;
import android.os.StatFs;

// 存储空间工具类，用于查询外部存储和内部存储的可用空间
public class StorageSpace {

    /**
     * 外部存储是否已挂载且可读写。
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储的可用字节数；未挂载时为 0。
     */
    public static long getFreeSpace() {
        if (!isAvailable()) {
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /**
     * 内部存储（数据分区）的可用字节数。
     */
    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
