/*
 * Singleton zero-argument callback that does nothing when a () -> Unit is required.
 */
package hik.business.yyrj.tvisiononline.presentation

/**
 * 空回调。
 */
internal object EmptyAction : () -> Unit {

    override operator fun invoke() {
        /* 无操作。*/
    }
}
