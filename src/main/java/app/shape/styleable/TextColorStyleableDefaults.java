/*
 * Gives the text checked-colour styleable lookup a fixed value of 0 and ignores the styleable
 * argument.
 */
package app.shape.styleable;

import com.hjq.shape.styleable.ITextColorStyleable;

public final class TextColorStyleableDefaults {
    public static int $default$getTextCheckedColorStyleable(ITextColorStyleable iTextColorStyleable) {
        return 0;
    }
}
