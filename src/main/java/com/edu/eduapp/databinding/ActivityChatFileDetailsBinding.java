/*
 * Implements ViewBinding minimally: nothing is stored, and getRoot always returns null.
 */
package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityChatFileDetailsBinding implements ViewBinding {
    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
