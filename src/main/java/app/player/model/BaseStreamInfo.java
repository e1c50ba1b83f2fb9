/*
 * Stream info with a null url and token and index 0, so tokenSet is false.
 */
package app.player.model;

public class BaseStreamInfo extends StreamInfo {
  protected BaseStreamInfo() {
    super(null,0,null);
  }
}
