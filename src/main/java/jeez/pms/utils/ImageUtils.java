/*
 * Helpers that turn picked or captured images into forms the app can use: data-URI strings that
 * Glide displays, Accessory records, and downscaled JPEG bytes encoded as Base64.
 * imagePath2Accessory picks its source by API level. Before Android Q it builds the record from a
 * local file path; on Q and later it reads the name and size through the content resolver and
 * keeps the uri. compressAndEncodeImageUri opens the uri twice, first for bounds and then for a
 * sampled decode, and hands the bitmap to compressAndEncodeImage.
 */
package jeez.pms.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.helper.CommonHelper;
import com.residemenu.main.lib.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Prefix that makes bare Base64 text into a data URI.
     */
    private static String BASE64_HEAD = "data:image/jpg;base64,";

    /**
     * 通过Base64(String())生成ImageView 图片  用Glide
     */
    @SuppressLint("CheckResult")
    public static void imageViewByBase64(Context context, ImageView pic, String content) {
        // A null content throws here, because startsWith is called on it; the check keeps an
        // existing data URI from being prefixed twice.
        if (!content.startsWith("data:image")) {
            content = BASE64_HEAD + content;
        }
        Glide.with(context).load(content).into(pic);
    }

    /**
     * 打包字符串,增加格式头部
     *
     * @param content 内容
     * @return String
     */
    public static String packImageData(String content) {
        // Same prefixing rule as imageViewByBase64, but the string is returned instead of loaded.
        if (!content.startsWith("data:image")) {
            content = BASE64_HEAD + content;
        }
        return content;
    }

    /**
     * uri转Accessory
     *
     * @param activity           Activity
     * @param dataIntent         dataIntent
     * @param cameraImageFileUri cameraImageFileUri
     * @param cameraImageFile    cameraImageFile
     * @return Accessory
     */
    public static Accessory imagePath2Accessory(Activity activity, Intent dataIntent, Uri cameraImageFileUri,
                                                String cameraImageFile) {
        Uri uri;
        // The intent's data, as from a picker, takes priority; with no intent the camera output
        // uri is used.
        if (dataIntent != null) {
            uri = dataIntent.getData();
        } else {
            uri = cameraImageFileUri;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String filePath = cameraImageFile;
            // With a uri the path comes from CommonHelper.getUploadTempFile; otherwise the camera
            // file path passed in is used as is.
            if (uri != null) {
                filePath = CommonHelper.getUploadTempFile(activity, uri);
            }
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    LogUtil.d("图片路径", filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        Accessory accessory = new Accessory();
                        // The name is the text after the last slash; a path with no slash gives
                        // lastIndexOf -1, and so the whole path is used.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        accessory.setFileUrl(filePath);
                        accessory.setFileSize(file.length());
                        accessory.setFileName(fileName);
                        return accessory;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // getData() on the intent may return null, so this branch also falls back to the
            // camera uri.
            if (uri == null) {
                uri = cameraImageFileUri;
            }
            if (uri != null) {
                // Only two columns are requested, so column 0 is the display name and column 1 the
                // size; try-with-resources closes the cursor.
                try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        Accessory accessory = new Accessory();
                        accessory.setFileName(cursor.getString(0));
                        accessory.setFileSize(cursor.getLong(1));
                        // This branch sets a uri instead of a file url, so consumers must handle
                        // both kinds of Accessory.
                        accessory.setFileUri(uri);
                        return accessory;
                    }
                }
            }
        }
        // Null when no uri or file could be resolved, the file does not exist, the resolver has
        // no row for the uri, or the lower-version branch threw.
        return null;
    }

    /**
     * 压缩图片,不改变比例,以比例值大的边为准
     *
     * @param image           image
     * @param desiredWidth    width
     * @param desiredHeight   height
     * @param compressionSize 压缩质量
     * @return Base64字符串,失败时返回null
     */
    public static String compressAndEncodeImageUri(Context context, Uri image, int desiredWidth,
                                                   int desiredHeight, int compressionSize) {
        try {
            // 第一次解析将inJustDecodeBounds设置为true,来获取图片大小
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream inputStream = context.getContentResolver().openInputStream(image)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            // 计算inSampleSize值
            final int widthRatio = (int) Math.ceil((float) options.outWidth / (float) desiredWidth);
            // For example, a 4000x3000 image with a requested size of 1000x1000 gives ratios 4 and
            // 3. Both exceed 1, so inSampleSize becomes 4 and the decode is about 1000x750. For a
            // 3000x800 image the height ratio is 1, so no sampling happens and the full size is
            // decoded. BitmapFactory rounds a sample size down to a power of two.
            final int heightRatio = (int) Math.ceil((float) options.outHeight / (float) desiredHeight);
            /*
             * 只有宽高两个比例都大于1时才缩小采样
             */
            if (widthRatio > 1 && heightRatio > 1) {
                // When the two ratios are equal, the height ratio is used; the value is the same
                // either way.
                if (widthRatio > heightRatio) {
                    // 宽度比例更大
                    options.inSampleSize = widthRatio;
                } else {
                    // 高度比例更大
                    options.inSampleSize = heightRatio;
                }
            }
            // 使用获取到的inSampleSize值再次解析图片
            options.inJustDecodeBounds = false;
            // The stream is reopened for this second decode because the bounds pass consumed the
            // first one.
            final Bitmap bitmap;
            try (InputStream inputStream = context.getContentResolver().openInputStream(image)) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
            // The decoded bitmap is redrawn onto a new ARGB_8888 bitmap of the same size and
            // density, and that copy is what gets compressed.
            final Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            copy.setDensity(bitmap.getDensity());
            copy.setHasAlpha(true);
            new Canvas(copy).drawBitmap(bitmap, 0, 0, null);
            // compressionSize is the JPEG quality handed to Bitmap.compress, on its 0 to 100
            // scale.
            final byte[] bytes = compressAndEncodeImage(copy, compressionSize);
            // Base64.DEFAULT wraps the output with line breaks.
            final String output = Base64.encodeToString(bytes, Base64.DEFAULT);
            // Both bitmaps are recycled only after their bytes have been produced.
            bitmap.recycle();
            copy.recycle();
            return output;
        } catch (Exception e) {
            // Any failure ends in null, including a null bitmap from a failed decode, which throws
            // at getWidth.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap into memory as JPEG at the given quality; despite the name, it does no
     * Base64 encoding.
     */
    private static byte[] compressAndEncodeImage(Bitmap bitmap, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, size, out);
        return out.toByteArray();
    }

    /**
     * Decodes at full size with no sampling. The result is null on an IOException, and
     * BitmapFactory itself returns null for data it cannot decode.
     */
    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
