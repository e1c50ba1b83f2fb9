/*
 * Gives each stream quality level a code, a column count and a row count, which StreamParam
 * compares to detect grid changes; NONE copies FLUENT_LEVEL's values.
 */
package app.window.types;

//码流行列
public enum StreamConfigType {

    FLUENT_LEVEL(0, 2, 1),// 流畅
    CLEAR_LEVEL(1, 2, 1),// 清晰
    HIGH_LEVEL(2, 1, 0),// 高清
    SUPER_HIGH_LEVEL(3, 1, 0),// 超清
    NONE(0, 2, 1); // Default

    public final int code;
    public final int columns;
    public final int rows;

    StreamConfigType(int code, int columns, int rows) {
        this.code = code;
        this.columns = columns;
        this.rows = rows;
    }


}
