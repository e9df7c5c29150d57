package app.util.prefs;

import android.content.SharedPreferences;

import app.config.EditorCompat;

/**
 * Saves an editor's changes: apply() where the platform has it, commit() otherwise
 * (the work is done by {@link EditorCompat}).
 */
public class SpEditorCompat {

    public static void apply(SharedPreferences.Editor editor) {
        EditorCompat.applyOrCommit(editor);
    }

    public static void applyEdit(SharedPreferences.Editor editor) {
        EditorCompat.applyOrCommit(editor);
    }
}
