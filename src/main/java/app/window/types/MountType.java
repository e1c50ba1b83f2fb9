package app.window.types;

//定义了安装方式
public enum MountType {
    /**
     * code is a separate number from the declaration order, so ordinal() does not match it; WALL
     * is 1 and CEILING is 3.
     */
    NONE(0),//未安装
    CEILING(3),//顶装
    FLOOR(2),//地装
    WALL(1);//壁装

    public final int code;

    MountType(int code) {
        this.code = code;
    }
}
