/*
 * Hosts the photo and video capture pages in a ViewPager once storage, camera and audio
 * permissions are granted. On grant, onPermissionResult initializes the AR SDK, builds a
 * PictureFragment and a VideoFragment that share the "form" argument, drops the photo page when
 * "videoOnly" is set, and links the tabs. dispatchTouchEvent hands every touch to the registered
 * TouchCallbacks before normal dispatch, which is how VideoFragment gets taps for focusing. The
 * back key marks the result as cancelled when a form type was given.
 */
package com.edu.eduapp.video;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.xiaojigou.luo.xjgarsdk.XJGArSdkApi;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.core.edu.video.TabSelectedListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class VideoRecorderActivity extends BaseActivity  {


    /**
     * Parallel to tabTitles: the page at each index has the title at the same index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by RecorderOrientationListener.
     */
    public int rotation = 0;
    public RecorderOrientationListener orientationListener;
    /**
     * Taken from the "form" extra; it is passed to both pages and controls the back-key result.
     */
    public String formType;

    @Override
    public void initContent() {
        formType = getIntent().getStringExtra("form");

        AppUtils.requestPermissionsForActivity(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA","android.permission.RECORD_AUDIO"},"读取手机存储、录音、相机等",this::onPermissionResult);
    }

    /**
     * Fragments add their callbacks in onCreateView and remove them in onDestroy; the list is set
     * to null in this activity's onDestroy.
     */
    public ArrayList<TouchCallback> touchCallbacks = new ArrayList<>();

    /**
     * Permission callback; the pages and orientation tracking exist only after a grant, and a
     * denial just shows a toast.
     */
    public Unit onPermissionResult(Boolean granted) {
        if (granted) {
            String appkey = "YOUR_XJGARSDK_LICENSE_KEY";
            String invitedUser = "YOUR_XJGARSDK_USER";
            String third = "YOUR_XJGARSDK_COMPANY";
            XJGArSdkApi.XJGARSDKInitialization(context.getApplicationContext(), appkey, invitedUser, third);
            Bundle b = new Bundle();
            b.putString("form", formType);
            ViewPager vp = findViewById(R.id.vp_video);
            Fragment photoFragment = new PictureFragment();
            photoFragment.setArguments(b);

            Fragment videoFragment = new VideoFragment();
            videoFragment.setArguments(b);

            // When "videoOnly" is true, only the video page is added and no tabs are set up.
            boolean newItem = getIntent().getBooleanExtra("videoOnly", false);
            if (!newItem) {
                fragments.add(photoFragment);
                tabTitles.add(getString(R.string.c_take_picture));
            }
            fragments.add(videoFragment);
            tabTitles.add(getString(R.string.video));
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                    fragments, tabTitles);
            vp.setAdapter(adapter);
            if (!newItem) {
                TabLayout mTab = findViewById(R.id.tabLayout);
                mTab.addTab(mTab.newTab().setText(getString(R.string.c_take_picture)), true);
                mTab.addTab(mTab.newTab().setText(getString(R.string.video)));

                mTab.addOnTabSelectedListener(new TabSelectedListener(VideoRecorderActivity.this));

                // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the
                // shown titles come from tabTitles.
                mTab.setupWithViewPager(vp);
            }

            //全局刘海
            CommonUtils.initCutoutHolderTop(getWindow(), findViewById(R.id.vCutoutHolder));
            orientationListener = new RecorderOrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } else {
            showToastRes(R.string.edu_permission_not_allowed);
        }
        return null;
    }

    public interface TouchCallback {
        void onTouch(MotionEvent event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (TouchCallback callback :
                touchCallbacks) {
            callback.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public class RecorderOrientationListener extends OrientationEventListener {

        public RecorderOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (ORIENTATION_UNKNOWN == orientation) {
                return;
            }
            // Same snapping as in VideoFragment: 46 becomes 90, and 350 becomes 360, then 0.
            int degree = (orientation + 45) / 90 * 90;
            degree = degree % 360;
            if (degree != VideoRecorderActivity.this.rotation) {
                VideoRecorderActivity.this.rotation = degree;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        touchCallbacks = null;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = null;
    }

    /**
     * Uses the activity's own lists rather than copies, so getCount and getItem follow the
     * fragments list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_CANCELED only when a non-empty form type was passed; the key
        // still reaches super either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(formType)) {
                setResult(RESULT_CANCELED);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_recorder2;
    }


}
