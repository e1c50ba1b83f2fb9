/*
 * Lazily created singleton table for player SDK errors, holding one code-to-string entry built in
 * the constructor and reported under a fixed module name.
 */
package app.play.error;

import android.util.SparseArray;

import app.video.common.core.error.table.BaseErrorTable;
import lib.media.player.component.strings.PlayErrorStrings;

public class PlayerSdkErrorTable extends BaseErrorTable {

    private static volatile PlayerSdkErrorTable instance;

    /**
     * 错误码对应字符串
     */
    private final SparseArray<String> errorMap = new SparseArray<>();

    private PlayerSdkErrorTable() {
        super();
        initErrors();
    }

    public static PlayerSdkErrorTable getInstance() {
        if (instance == null) {
            synchronized (PlayerSdkErrorTable.class) {
                if (instance == null) {
                    instance = new PlayerSdkErrorTable();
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
        return "PlayerSdkError";
    }


    private void initErrors() {
        // 0x0010 is decimal 16, matching the number in the string's name. It is the only key, so
        // any other code finds no entry.
        errorMap.put(0x0010, getString(PlayErrorStrings.player_sdk_error_16));
    }
}
