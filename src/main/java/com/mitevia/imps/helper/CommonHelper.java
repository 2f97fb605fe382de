package com.mitevia.imps.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.gyf.immersionbar.ImmersionBar;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.BuildConfig;
import com.mitevia.ipms.IpmsApplication;
import com.mitevia.ipms.R;
import com.residemenu.main.lib.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jeez.pms.utils.ImageUtils;

/**
 * Static helpers: server address, request encoding, the IPMSSP settings file and its object
 * cache, and photo capture/paths.
 */
public class CommonHelper {

    /** Request codes of showDialog(Context, Activity): album 1, camera 2. */
    private static final int REQUEST_ALBUM = 1;
    /**
     * These request codes must match what the activity checks in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final String KEY_HEAD = "HeadImage";

    /** File path of the last camera capture (below Android Q). */
    public static String theLarge;
    /** Uri the last camera capture was written to. */
    public static Uri lastUri;
    /** Directory of saved car photos, ending in "/". */
    public static String savePath = photoDir().getPath() + "/";

    private static SharedPreferences sp(Context context) {
        // Every key used here lives in this one private settings file.
        return context.getSharedPreferences(SelfInfo.SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getUrl(Context context) {
        // With no address saved, the host part is empty.
        return SelfInfo.HTTP + sp(context).getString(SelfInfo.URL, "") + SelfInfo.SERVER_PATH;
    }

    public static String getUrlVideo(Context context) {
        return SelfInfo.HTTP + sp(context).getString(SelfInfo.URL, "") + SelfInfo.SERVER_VIDEO_PATH;
    }

    /**
     * The protocol's encoding of the json parameter: Base64 of the UTF-8 text.
     */
    public static String jzencode(String json) {
        if (json == null) {
            return "";
        }
        // A null input gives "", not "null". NO_WRAP leaves out line breaks. Example: "{}" becomes
        // "e30=".
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getConfigSingleStringKey(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setConfigSingleStringKey(Context context, String key, String value) {
        // apply writes in the background; reads in this process see the new value at once.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Stores the duty's lot in IPMSSP and as this user's entry (DbNumber + UserID) of the
     * "SelectedParkLots" cache.
     */
    public static void saveDutyStatus(Context context, String parkingLotId, String parkLotName) {
        SharedPreferences sp = sp(context);
        sp.edit().putString(SelfInfo.PARKING_LOT_ID, parkingLotId)
                .putString(SelfInfo.PARKING_LOT_NAME, parkLotName).apply();
        // Default "" so the equals calls below never see null.
        String dbNumber = sp.getString(SelfInfo.DB_NUMBER, "");
        String userId = sp.getString(SelfInfo.USERID, "");
        List<SortModel> list = getObject(context, SelfInfo.SELECTED_PARKING_LOTS);
        if (list == null) {
            list = new ArrayList<>();
        }
        SortModel lot = null;
        // With duplicate entries, the last match is the one updated.
        for (SortModel model : list) {
            if (dbNumber.equals(model.getDbNumber()) && userId.equals(model.getUserId())) {
                lot = model;
            }
        }
        if (lot == null) {
            lot = new SortModel();
            lot.setDbNumber(dbNumber);
            lot.setUserId(userId);
            list.add(lot);
        }
        lot.setParkingLotId(parkingLotId);
        lot.setName(parkLotName);
        // The whole list is written back each time.
        saveObject(list, context, SelfInfo.SELECTED_PARKING_LOTS);
    }

    /**
     * Keeps the list in IPMSSP under the key, serialized and Base64-encoded.
     */
    public static void saveObject(List<SortModel> list, Context context, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copied into an ArrayList so the stored type is always the same. list must not be
            // null: the NullPointerException is not caught.
            out.writeObject(new ArrayList<>(list));
            out.close();
            // NO_WRAP must match the flag getObject decodes with.
            setConfigSingleStringKey(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            LogUtil.e("saveObject " + key + ": " + e);
        }
    }

    /**
     * The list saved under the key, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static List<SortModel> getObject(Context context, String key) {
        String data = getConfigSingleStringKey(context, key);
        if (isEmpty(data)) {
            return null;
        }
        // Bad Base64 or a changed class gives null, the same as nothing saved.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            // Unchecked: a different list type under this key fails only when its elements are
            // used.
            return (List<SortModel>) in.readObject();
        } catch (Exception e) {
            LogUtil.e("getObject " + key + ": " + e);
            return null;
        }
    }

    /**
     * Lanes of the current duty, as saved by MainActivity from WsParkingDutyStatus.
     */
    public static List<SortModel> getLocalDutyRoadways() {
        // null when no duty lanes are saved.
        return getObject(IpmsApplication.getContext(), SelfInfo.CAR_NUMBER_ROAD_WAYS_IN);
    }

    /**
     * Stores the avatar (Base64 image) in the given settings file.
     */
    public static void savecurrenthead(String headImage, SharedPreferences sp) {
        sp.edit().putString(KEY_HEAD, headImage).apply();
    }

    /**
     * Shows the stored avatar, scaled to size dp; the view is cleared when none is stored.
     */
    public static void setcurrenthead(ImageView imageView, SharedPreferences sp, int size) {
        String head = sp.getString(KEY_HEAD, "");
        if (imageView == null) {
            return;
        }
        if (isEmpty(head)) {
            imageView.setImageDrawable(null);
            return;
        }
        // A leading "data:...;base64," head is allowed. Malformed Base64 throws
        // IllegalArgumentException to the caller.
        byte[] bytes = Base64.decode(stripDataHead(head), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that are not an image leave the view as it was.
        if (bitmap == null) {
            return;
        }
        // size 40 at density 2.0 gives 80 px; the output is always square.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                imageView.getResources().getDisplayMetrics());
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, px, px, true));
    }

    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Max(…, 1) avoids dividing by zero. A 4000 x 3000 file for 200 x 150 gives 20, which the
        // decoder rounds down to a power of two, 16.
        int sample = Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1));
        // At least 1, including when the file cannot be read.
        options.inSampleSize = Math.max(sample, 1);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // Centre-crops to exactly width x height and recycles the decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded mask is drawn first; SRC_IN then keeps bitmap pixels only where the mask is
        // drawn.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Camera-or-album chooser; results come back to the activity as request 2 (camera, file in
     * theLarge) or 1 (album, Uri in the data).
     */
    public static void showDialog(Context context, Activity activity) {
        chooser(context, camera -> activity.startActivityForResult(camera ? cameraIntent(context) : albumIntent(),
                camera ? REQUEST_CAMERA : REQUEST_ALBUM));
    }

    /**
     * Camera-or-album chooser through a launcher; a capture goes to lastUri/theLarge.
     */
    public static void showDialog(Context context, ActivityResultLauncher<Intent> launcher) {
        chooser(context, camera -> launcher.launch(camera ? cameraIntent(context) : albumIntent()));
    }

    private static void chooser(Context context, Consumer<Boolean> onChoice) {
        new AlertDialog.Builder(context)
                .setTitle("选择图片")
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> onChoice.accept(which == 0))
                .show();
    }

    public static void takePhoto(Context context, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(cameraIntent(context));
    }

    private static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * ACTION_IMAGE_CAPTURE writing to a new image: from Android Q a MediaStore entry (lastUri),
     * before it a file (theLarge, lastUri its file Uri).
     */
    private static Intent cameraIntent(Context context) {
        // The millisecond stamp keeps captures from overwriting each other.
        String name = "IPMS_" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // From Android Q there is no file path, so callers must use lastUri.
            theLarge = null;
            // insert can return null, and lastUri is then null.
            lastUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File dir = photoDir();
            dir.mkdirs();
            File file = new File(dir, name);
            theLarge = file.getPath();
            lastUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, lastUri);
        return intent;
    }

    private static File photoDir() {
        Context context = IpmsApplication.getContext();
        // The context can be null when savePath is set at class load; getExternalFilesDir is null
        // when storage is unavailable.
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(Environment.getExternalStorageDirectory(), "IPMS");
    }

    /**
     * Opens the attachment (URL or local path) in a viewer; suffix such as ".jpg" gives the type.
     */
    public static void openDownload(String url, Context context, String suffix) {
        // A leading "/" means a local path; anything else is parsed as a URL. url must not be
        // null.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        String ext = suffix == null ? "" : suffix.replace(".", "").toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * File path of a picked or captured image Uri, or null.
     */
    public static String getUploadTempFile(Activity activity, Uri uri) {
        String path = getAbsolutePathFromNoStandardUri(uri);
        if (isEmpty(path)) {
            path = getAbsoluteImagePath(activity, uri);
        }
        return path;
    }

    /**
     * Path of a file:// Uri, or null for other kinds.
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Path of a media content Uri (its DATA column), or null.
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtil.e("getAbsoluteImagePath: " + e);
        }
        return null;
    }

    /**
     * Extension of a file name, without the dot; "" when there is none.
     */
    public static String getFileFormat(String fileName) {
        if (isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // "a.b.jpg" gives "jpg"; "name." gives ""; a name with no dot gives "".
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Writes a Base64 image to savePath + name; false when it cannot.
     */
    public static boolean savePhoto(String base64, String name) {
        if (isEmpty(base64)) {
            return false;
        }
        File dir = new File(savePath);
        dir.mkdirs();
        // A file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(Base64.decode(stripDataHead(base64), Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.e("savePhoto: " + e);
            return false;
        }
    }

    /**
     * Base64 of an attachment for upload (JPEG, at most about 1280 px): from its Uri, or else from
     * the local file fileUrl; "" when neither can be read.
     */
    public static String getBase64(Context context, Uri uri, String fileUrl) {
        // uri wins; a remote fileUrl is not an existing file and gives "".
        if (uri == null && !isEmpty(fileUrl) && new File(fileUrl).exists()) {
            uri = Uri.fromFile(new File(fileUrl));
        }
        if (uri == null) {
            return "";
        }
        String base64 = ImageUtils.compressAndEncodeImageUri(context, uri, 1280, 1280, 80);
        return base64 == null ? "" : base64;
    }

    private static String stripDataHead(String base64) {
        int comma = base64.indexOf(',');
        // Only a string starting with "data:" is cut: "data:image/png;base64,AAAA" gives "AAAA".
        return base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
    }

    /**
     * Amount for a request, two decimals ("0.00" when empty or not a number).
     */
    public static String getFormatParam(String amount) {
        return getFormatDecimalString(amount);
    }

    /**
     * Amount for display, two decimals ("0.00" when empty or not a number).
     */
    public static String getFormatDecimalString(String amount) {
        try {
            // HALF_UP: "12.345" gives "12.35", "-2.345" gives "-2.35", and "5" gives "5.00". null
            // or "abc" gives "0.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static void initSystemBar(Activity activity) {
        ImmersionBar.with(activity).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Tells the attendant that no duty is running. May be called from a worker thread.
     */
    public static void showNotOnDuty(Context context) {
        // Posted to the main looper, so any thread may call this.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A dialog on a finishing activity can fail with BadTokenException.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setMessage("您当前未值班，请先开始值班")
                    .setPositiveButton("确定", null)
                    .show();
        });
    }

    public static void alert(Context context, String msg, int duration) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * The licence vendor's error-report endpoint is not known, so the error is only logged.
     */
    public static void postErrorMessage(String msg) {
        LogUtil.e("postErrorMessage", msg);
    }

    /**
     * Version stamp sent to CheckUpdateForAndroid as lastTime. BuildConfig has no build time, so
     * the version code stands for it.
     */
    public static String getCurVersionTime(Context context) {
        // For example, version code 12 gives "12".
        return String.valueOf(BuildConfig.VERSION_CODE);
    }
}
