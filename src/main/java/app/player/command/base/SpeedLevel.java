/*
 * Playback speeds from 1/16X to 16X, each carrying its display label in a public, writable field.
 */
package app.player.command.base;

public enum  SpeedLevel {
    SIXTEENTH("1/16X"),
    OKTA("1/8X"),
    QUARTER("1/4X"),
    HALF("1/2X"),
    ONE("1X"),
    DOUBLE("2X"),
    FOURFOLD("4X"),
    EIGHTFOLD("8X"),
    SIXTEENFOLD("16X");

    public String label;
     SpeedLevel(String label){
        this.label = label;
    }
}
