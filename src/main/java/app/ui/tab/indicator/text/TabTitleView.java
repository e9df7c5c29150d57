package app.ui.tab.indicator.text;

import android.content.Context;

import androidx.annotation.NonNull;

import com.edu.eduapp.function.home.vservice.main.course.ShadowGradientTab;
import com.edu.eduapp.widget.kdtablayout.widget.tab.KDColorMorphingTextTab;

/**
 * The app's text tab: the colour-morphing text tab of the tab library, whose text the course card
 * can also change in place.
 */
public class TabTitleView extends KDColorMorphingTextTab implements ShadowGradientTab {

    public TabTitleView(@NonNull Context context, String text) {
        super(context, text);
    }
}
