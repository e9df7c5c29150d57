/*
 * Maps a loading flag onto the fragment's dialog: true shows it and false dismisses it.
 */
package app.friend.attention

import com.edu.eduapp.function.home.vmsg.public_num.FragmentPublic

class PublicLoadingToggle(val fragment: FragmentPublic) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if (it) fragment.showLoadingDialog()
        else fragment.dismissLoadingDialog()
    }
}
