/*
 * Requests Android runtime permissions and reports the outcome as a PermissionsEvent on the
 * EventBus, type 0 when all are granted and 1 otherwise. request filters out permissions already
 * held; if none remain it reports granted at once, otherwise it adds a headless
 * PermissionsFragment whose arguments carry the missing permissions. The fragment asks the system
 * once, even across recreation, then reports the result and removes itself. Every result goes
 * through a main-thread Handler, so listeners receive it only after request has returned.
 */
package com.evlavik.xiaozhao.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.evlavik.xiaozhao.model.event.PermissionsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：结果以PermissionsEvent发出（type 0 全部授予，1 有被拒绝的）
 */
public class DMPermissions {

    private static final String FRAGMENT_TAG = "DMPermissions";

    /** 全部授予 */
    private static final int GRANTED = 0;
    /** 有被拒绝的 */
    private static final int DENIED = 1;

    private final FragmentActivity activity;

    public DMPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 申请权限，已全部授予时直接发出授予的结果
     */
    public void request(String... permissions) {
        List<String> need = new ArrayList<String>();
        // Below Android M permissions are granted at install, so need stays empty and granted is
        // reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    need.add(permission);
                }
            }
        }
        if (need.isEmpty()) {
            post(GRANTED);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        // A fragment left from an earlier request is removed first, so only one pending request
        // carries the tag.
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        PermissionsFragment fragment = new PermissionsFragment();
        Bundle args = new Bundle();
        args.putStringArray("permissions", need.toArray(new String[need.size()]));
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the request be added even after the activity has saved its
        // state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** 在主线程发出结果 */
    private static void post(final int type) {
        // Posting instead of delivering inline means even the immediate granted result arrives
        // asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new PermissionsEvent(type));
            }
        });
    }

    /**
     * 申请权限用的无界面Fragment
     */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 11;

        private boolean requested;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The flag survives recreation through saved state, so a recreated fragment does not
            // ask again while the system dialog is still pending.
            requested = savedInstanceState != null && savedInstanceState.getBoolean("requested");
            String[] permissions = getArguments() == null ? null : getArguments().getStringArray("permissions");
            if (!requested && permissions != null) {
                requested = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("requested", requested);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, which the system gives when the request is interrupted,
            // counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // Example: results [GRANTED, DENIED] break at the second entry and report type 1.
            post(granted ? GRANTED : DENIED);
            // getFragmentManager is null once the fragment is detached, and then the removal is
            // skipped.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
