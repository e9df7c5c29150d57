/*
 * Function object that passes its stored position and count to the adapter's swap listener,
 * skipping position 0 and below.
 */
package app.home.service.main

import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class ItemCountCallbackLambda(private val position: Int, private val adapter:MainServiceAdapter, private val count: Int) : () -> Unit {

    override fun invoke() {
        if (position > 0) {
            adapter.onItemSwapListener?.invoke(position, count)
        }
    }

}
