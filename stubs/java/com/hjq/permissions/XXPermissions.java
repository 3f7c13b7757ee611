package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (com.hjq.permissions), written from its callers. It asks through the normal Android
 * permission request: a hidden fragment added to the calling FragmentActivity requests the permissions not yet
 * granted and hands the answer to the callback. A permission denied with no rationale left counts as "never ask".
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, new String[]{permission})) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (context instanceof FragmentActivity) {
            // Special permissions such as SYSTEM_ALERT_WINDOW, which the library grants through a
            // system settings page, go through the plain runtime request here, and isGranted
            // checks them with checkSelfPermission like any other.
            RequestFragment fragment = new RequestFragment(permissions, missing, callback);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitNow();
        } else {
            // Without an activity no request can be shown: the missing ones count as denied.
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(missing);
            if (!granted.isEmpty()) callback.onGranted(granted, false);
            callback.onDenied(missing, false);
        }
    }

    /** Hidden fragment that makes the system request and reports its result. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        private final List<String> all;
        private final List<String> missing;
        private final OnPermissionCallback callback;

        public RequestFragment() {
            this(new ArrayList<>(), new ArrayList<>(), null);
        }

        RequestFragment(List<String> all, List<String> missing, OnPermissionCallback callback) {
            this.all = all;
            this.missing = missing;
            this.callback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> granted = new ArrayList<>(all);
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
                granted.remove(permissions[i]);
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) never = true;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        }
    }
}
