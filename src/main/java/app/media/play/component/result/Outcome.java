package app.media.play.component.result;

/**
 * 标记接口
 */
public interface Outcome {
}
