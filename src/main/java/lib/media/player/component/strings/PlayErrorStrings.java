/*
 * Names the player's error message strings as plain ints, so this package's error tables can refer
 * to them as constants of their own package.
 */
package lib.media.player.component.strings;

import com.dalsabex.library.R;

/**
 * String resources (error messages) used by this package's error tables, pointing at the generated R.
 */
public final class PlayErrorStrings {
    public static final int play_component_error_3 = R.string.play_component_error_3;
    public static final int play_component_error_5 = R.string.play_component_error_5;
    public static final int play_component_error_6 = R.string.play_component_error_6;
    public static final int play_component_error_7 = R.string.play_component_error_7;
    public static final int player_sdk_error_16 = R.string.player_sdk_error_16;

    private PlayErrorStrings() {
    }
}
