package com.edu.eduapp.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.widget.kdtablayout.widget.tab.KDColorMorphingTextTab;

import java.util.ArrayList;
import java.util.List;

/** Letting time pass for what the app does in the background (waiting for a result: Session.waitFor), and reading what a screen shows. */
public final class Views {

    private Views() {
    }

    /** Lets the given time pass: background requests finish, the main looper runs what falls due. */
    public static void settle(long ms) {
        Session.waitFor(() -> null, ms);
    }

    /** The texts of the shown text views and tab titles below the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof KDColorMorphingTextTab) { // the tab bars' titles are drawn, not text views
            out.add(((KDColorMorphingTextTab) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
