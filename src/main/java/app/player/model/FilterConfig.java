/*
 * Holds eight float defaults, four private and four protected, set at construction, with no
 * methods.
 */
package app.player.model;

public class FilterConfig {
    private float alpha = 0.2f;
    private float beta = 0.0f;
    private float gamma = 0.8f;
    private float delta = 1.0f;
    protected float epsilon = 1.0E-5f;
    protected float highThreshold = 0.49f;
    protected float lowThreshold = 0.49f;
    protected float offsetWeight = 0.0f;

}
