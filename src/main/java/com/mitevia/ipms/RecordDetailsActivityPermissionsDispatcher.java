/*
 * Gates RecordDetailsActivity's scanner behind the camera permission.
 * toScanPageWithPermissionCheck opens the scanner at once when the permission is held, or else
 * asks for it with request code 3. onRequestPermissionsResult then opens it only when that request
 * comes back granted.
 */
package com.mitevia.ipms;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecordDetailsActivityPermissionsDispatcher {
  private static final int REQUEST_TOSCANPAGE = 3;

  private static final String[] PERMISSION_TOSCANPAGE = {"android.permission.CAMERA"};

  private RecordDetailsActivityPermissionsDispatcher() {
  }

  static void toScanPageWithPermissionCheck(@NonNull RecordDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSCANPAGE)) {
      target.toScanPage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOSCANPAGE, REQUEST_TOSCANPAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull RecordDetailsActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOSCANPAGE:
      // A denied or empty result does nothing, so the scanner stays closed.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.toScanPage();
      }
        break;
      default:
        break;
    }
  }
}
