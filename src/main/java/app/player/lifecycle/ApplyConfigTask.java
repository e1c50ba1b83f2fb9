/*
 * Feeds the stream info held in the controller's current play config into inputStreamData in one
 * call.
 */
package app.player.lifecycle;

import app.player.command.base.Command;
import app.playback.controller.BasePlayController;

/**
 * 将当前播放配置中的流信息传给 inputStreamData()。
 */
public class ApplyConfigTask extends Command<BasePlayController> {
    public ApplyConfigTask(BasePlayController controller) {
        super(controller);
    }

    @Override
    protected void execute() {
        // Config and info are fetched again for each of the six arguments, so a config replaced
        // during this line could mix values from two infos.
        owner.inputStreamData(owner.getPlayConfig().getInfo().getLength(), owner.getPlayConfig().getInfo().getData(), owner.getPlayConfig().getInfo().getPriority(), owner.getPlayConfig().getInfo().getOffset(), owner.getPlayConfig().getInfo().getDuration(), owner.getPlayConfig().getInfo().isReady());
    }
}
