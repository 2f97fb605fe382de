/*
 * Gates ReleaseActivity's scanner behind the camera permission in the same way, using request code
 * 4 so its results are told apart from other permission requests. toScanPage runs at once when the
 * permission is already held, or after the request is granted.
 */
package com.mitevia.ipms;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReleaseActivityPermissionsDispatcher {
  private static final int REQUEST_TOSCANPAGE = 4;

  private static final String[] PERMISSION_TOSCANPAGE = {"android.permission.CAMERA"};

  private ReleaseActivityPermissionsDispatcher() {
  }

  static void toScanPageWithPermissionCheck(@NonNull ReleaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSCANPAGE)) {
      target.toScanPage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOSCANPAGE, REQUEST_TOSCANPAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull ReleaseActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOSCANPAGE:
      // A denial, or any other request code, leaves the scanner closed.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.toScanPage();
      }
        break;
      default:
        break;
    }
  }
}
