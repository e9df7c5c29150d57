package com.edu.eduapp.function.home.alumni;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages of a post's detail (forwards, likes): the page inflates getLayoutId into
 * rootView once, and lazyLoad runs once, the first time the page is shown, so hidden tabs make no
 * requests.
 */
public abstract class BaseFragmentAlumni extends Fragment {

    public View rootView;
    public boolean loaded;

    public abstract @LayoutRes int getLayoutId();

    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadIfShown();
        }
    }

    public final void loadIfShown() {
        if (!loaded && rootView != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }
}
