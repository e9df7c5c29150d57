/*
 * Like ScrollDispatcherFactory, every call builds a fresh, unshared ScrollDispatcher.
 */
package app.ui.tab

object SecondaryScrollDispatcherFactory: () -> ScrollDispatcher {
    override fun invoke(): ScrollDispatcher = ScrollDispatcher()
}
