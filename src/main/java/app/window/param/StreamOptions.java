/*
 * Holds a window's stream mode, defaulting to 0, plus a static enabled switch shared by every
 * instance.
 */
package app.window.param;

/**
 * 码流相关参数
 */
public class StreamOptions implements Cloneable {

    public static boolean enabled = false;

    //记录当前窗口播放的码流的类型
    private int mode = 0;

    @Override
    public StreamOptions clone() {
        try {
            // Shallow copy; the static switch belongs to the class, not the copy.
            return (StreamOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
