/*
 * Starts camera setup on a CaptureActivity only once the camera permission is held. It asks for
 * the permission otherwise and finishes the setup from the result handler when every requested
 * permission is granted.
 */
package com.google.Zxing;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CaptureActivityPermissionsDispatcher {
    private static final String[] PERMISSION_INITPRI = new String[]{"android.permission.CAMERA"};

    private CaptureActivityPermissionsDispatcher() {
    }

    static void initPriWithPermissionCheck(CaptureActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPRI)) {
            target.initPri();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITPRI, 0);
        }
    }

    /**
     * Only request code 0, the one used above, is handled. A denial leaves the activity without
     * setup.
     */
    static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initPri();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
