/*
 * Controller for a ConfiguredTask that drives a LivePreviewController reporting to a
 * StateListener, using only the operations BaseController provides.
 */
package app.player.control;

import app.player.listener.StateListener;
import app.player.model.ConfiguredTask;
import app.playback.controller.LivePreviewController;

public class StateController extends BaseController<ConfiguredTask, StateListener, LivePreviewController> implements PlayStrategy<ConfiguredTask> {
    public StateController(ConfiguredTask task, StateListener listener) {
        super(task, listener);
    }

    @Override // app.player.control.BaseController
    protected LivePreviewController createReceiver(ConfiguredTask param, StateListener listener) {
        return new LivePreviewController(param, listener);
    }
}
