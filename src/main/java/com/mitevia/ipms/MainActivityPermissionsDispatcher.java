/*
 * Gates MainActivity's camera and storage actions behind runtime permissions. Each check method
 * calls the matching MainActivity method at once if the permissions are already held; otherwise it
 * asks the system, using request code 1 for camera or 2 for storage. When given the activity's
 * permission results, onRequestPermissionsResult calls that same method if every result was
 * granted. On a denial it shows the matching tips only when the system reports that no rationale
 * should be shown.
 */
package com.mitevia.ipms;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTCAMERAPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_REQUESTSTORAGEPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTSTORAGEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void requestCameraPermissionWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
      target.requestCameraPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
    }
  }

  static void requestStoragePermissionWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
      target.requestStoragePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestCameraPermission();
        } else {
          // Tips appear only when the rationale check returns false, as after a denial marked not
          // to ask again. A denial with the rationale still allowed shows nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
          target.showCameraTips();
          }
        }
        break;
      case REQUEST_REQUESTSTORAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestStoragePermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
          target.showStorageTips();
          }
        }
        break;
      // Request codes other than 1 and 2 are ignored.
      default:
        break;
    }
  }
}
