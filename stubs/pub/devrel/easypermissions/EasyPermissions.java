/*
 * Stand-in for googlesamples' pub.devrel.easypermissions.EasyPermissions (the 1.x API, on the support library,
 * since 3.x needs AndroidX): hasPermissions asks ContextCompat.checkSelfPermission; requestPermissions from a
 * support Fragment shows the rationale in a dialog first when the system says so, then asks through
 * Fragment.requestPermissions; onRequestPermissionsResult splits the answer into granted and denied lists and
 * forwards them to the receivers that implement PermissionCallbacks.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限工具
 */
public class EasyPermissions {

    /** 权限结果回调 */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** 是否已有全部权限 */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 在Fragment里申请权限，需要时先说明理由 */
    public static void requestPermissions(final Fragment fragment, String rationale,
                                          final int requestCode, final String... perms) {
        // Unlike the library, which reports permissions already held straight to
        // onPermissionsGranted without asking, this stub always goes on to the rationale check or
        // the system request.
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (shouldShowRationale && fragment.getActivity() != null) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.requestPermissions(perms, requestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (fragment instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) fragment).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    })
                    .show();
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /** 把系统的申请结果转给回调 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Methods annotated @AfterPermissionGranted are not run here, though the library runs them
        // when every permission was granted.
        for (Object object : receivers) {
            if (object instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
