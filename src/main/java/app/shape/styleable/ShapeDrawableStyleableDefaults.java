/*
 * Gives a shape drawable fixed checked-colour styleable values: the solid lookup and the stroke
 * lookup both return 0, whatever styleable is passed.
 */
package app.shape.styleable;

import com.hjq.shape.styleable.IShapeDrawableStyleable;

public final class ShapeDrawableStyleableDefaults {
    public static int $default$getSolidCheckedColorStyleable(IShapeDrawableStyleable iShapeDrawableStyleable) {
        return 0;
    }

    public static int $default$getStrokeCheckedColorStyleable(IShapeDrawableStyleable iShapeDrawableStyleable) {
        return 0;
    }
}
