/*
 * Takes a permission-granted flag and forwards it, with the stored file path, to
 * SeePictureActivity.downloadPicture, returning null.
 */
package alumni.feed;

import com.edu.eduapp.function.home.alumni.SeePictureActivity;

import kotlin.jvm.functions.Function1;

public final class PictureSaveCallback implements Function1 {

    public final String filePath;

    public PictureSaveCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final Object invoke(Object granted) {
        SeePictureActivity.downloadPicture(filePath, (Boolean) granted);

        return null;
    }

}
