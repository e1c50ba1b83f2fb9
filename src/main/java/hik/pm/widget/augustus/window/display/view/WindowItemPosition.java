package hik.pm.widget.augustus.window.display.view;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 每一个视频显示窗口的位置信息描述.
 */
public class WindowItemPosition implements Serializable, Comparable<WindowItemPosition> {
    /**
     * 窗口在开窗容器中的索引, -1 非法
     */
    private int index = -1;

    /**
     * 窗口的左边距
     */
    private int left = 0;

    /**
     * 窗口的顶部边距
     */
    private int top = 0;

    /**
     * 窗口的 Z 轴顺序值
     */
    private int zOrder = 0;

    /**
     * 窗口的矩形描述信息
     */
    private transient RectF bounds = new RectF();

    /**
     * Orders by index only; subtraction is fine while indexes stay small and non-negative.
     */
    @Override
    public int compareTo(WindowItemPosition another) {
        return index - another.getIndex();
    }

    /**
     * 查询左边距
     *
     * @return 左边距
     */
    public int getLeft() {
        return left;
    }

    /**
     * Returns the live rectangle, so callers that change it change this position.
     */
    public RectF getBounds() {
        return bounds;
    }

    /**
     * 查询当前面板的 Z-ORDER
     *
     * @return Z-ORDER
     */
    public int getZOrder() {
        return zOrder;
    }

    /**
     * 查询顶部边距
     *
     * @return 顶部边距
     */
    public int getTop() {
        return top;
    }

    /**
     * 窗口在开窗容器中的索引, -1 非法
     *
     * @return 窗口在开窗容器中的索引 index 值
     */
    public int getIndex() {
        return index;
    }



    /**
     * 设置当前面板的矩形描述值
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.bounds.set(left, top, right, bottom);
    }

    /**
     * 设置当前面板的 Z-ORDER
     *
     * @param zOrder Z-ORDER
     */
    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    /**
     * 设置顶部边距
     *
     * @param top 顶部边距
     */
    public void setTop(int top) {
        this.top = top;
    }

    /**
     * 设置左边距
     *
     * @param left 左边距
     */
    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * 窗口在开窗容器中的索引 index 值
     *
     * @param index 窗口在开窗容器中的索引 index 值
     */
    public void setIndex(int index) {
        this.index = index;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(bounds.left);
        out.writeFloat(bounds.top);
        out.writeFloat(bounds.right);
        out.writeFloat(bounds.bottom);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bounds = new RectF();
        bounds.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }


}
