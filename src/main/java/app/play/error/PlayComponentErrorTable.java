/*
 * Lazily created singleton table that maps play component error codes 3, 5, 6 and 7 to strings
 * filled once in the constructor. It exposes them to BaseErrorTable under a fixed module name.
 */
package app.play.error;

import android.util.SparseArray;

import app.video.common.core.error.table.BaseErrorTable;
import lib.media.player.component.strings.PlayErrorStrings;

public class PlayComponentErrorTable extends BaseErrorTable {

    private static volatile PlayComponentErrorTable instance;

    /**
     * 错误码对应字符串
     */
    private final SparseArray<String> errorMap = new SparseArray<>();


    private PlayComponentErrorTable() {
        super();
        initErrors();
    }

    public static PlayComponentErrorTable getInstance() {
        // Double-checked locking on the volatile field builds the table at most once, even when
        // threads race on first use.
        if (instance == null) {
            synchronized (PlayComponentErrorTable.class) {
                if (instance == null) {
                    instance = new PlayComponentErrorTable();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getErrorMap() {
        return errorMap;
    }

    @Override
    public String getModuleName() {
        return "PlayComponentError";
    }


    private void initErrors() {
        // Code 4 has no entry, so a lookup for it finds no string here.
        errorMap.put(3, getString(PlayErrorStrings.play_component_error_3));
        errorMap.put(5, getString(PlayErrorStrings.play_component_error_5));
        errorMap.put(6, getString(PlayErrorStrings.play_component_error_6));
        errorMap.put(7, getString(PlayErrorStrings.play_component_error_7));
    }
}
