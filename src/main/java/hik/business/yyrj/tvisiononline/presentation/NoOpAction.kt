/*
 * Singleton zero-argument callback that does nothing, for slots needing a () -> Unit.
 */
package hik.business.yyrj.tvisiononline.presentation

/**
 * 空回调。
 */
internal object NoOpAction : () -> Unit {

    override operator fun invoke() {
        /* 无操作。*/
    }
}
