/*
 * Used as a function value; each invoke returns a separate dispatcher.
 */
package app.ui.tab

/**
 * 创建新的 ScrollDispatcher
 */
object ScrollDispatcherFactory : () -> ScrollDispatcher {
    override fun invoke(): ScrollDispatcher = ScrollDispatcher()
}
