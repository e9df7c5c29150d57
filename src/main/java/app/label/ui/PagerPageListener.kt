/*
 * Moves the controller's viewPager to the chosen index. A null viewPager makes it a no-op.
 */
package app.label.ui

/**
 * 选中标签后切换 ViewPager 到对应页。
 */
class PagerPageListener(private val pagerHolder: NavBarController) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        pagerHolder.viewPager?.currentItem = p1
    }
}
