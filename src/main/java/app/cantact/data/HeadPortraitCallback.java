/*
 * A Kotlin Function1 that receives a Boolean, passes it with the stored path to
 * HeadPortraitActivity.downloadPicture, and returns null.
 */
package app.cantact.data;

import com.edu.eduapp.function.home.cantact.HeadPortraitActivity;

import kotlin.jvm.functions.Function1;

public final class HeadPortraitCallback implements Function1 {

    public final String path;

    public HeadPortraitCallback(String path) {
        this.path = path;
    }


    @Override
    public final Object invoke(Object o) {
        HeadPortraitActivity.downloadPicture(path, (Boolean) o);
        return null;
    }
}
