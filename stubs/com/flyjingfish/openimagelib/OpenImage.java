// Stands in for com.flyjingfish.openimagelib.OpenImage (FlyJingFish OpenImage, not served by Maven
// Central): instead of the library's in-app viewer, show() opens the given image in the system's image
// viewer (ACTION_VIEW, image/*). The view, scale type, style and position only shape the library's
// transition animation, so they are accepted and not used.
package com.flyjingfish.openimagelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.flyjingfish.openimagelib.enums.MediaType;

import java.io.File;

public class OpenImage {

    private final Context context;
    private String imageUrl;

    private OpenImage(Context context) {
        this.context = context;
    }

    public static OpenImage with(Context context) {
        return new OpenImage(context);
    }

    public OpenImage setClickImageView(ImageView imageView) {
        return this;
    }

    public OpenImage setSrcImageViewScaleType(ImageView.ScaleType scaleType, boolean autoSetScaleType) {
        return this;
    }

    public OpenImage setImageUrl(String imageUrl, MediaType mediaType) {
        this.imageUrl = imageUrl;
        return this;
    }

    public OpenImage setOpenImageStyle(int style) {
        return this;
    }

    public OpenImage setClickPosition(int position) {
        return this;
    }

    public void show() {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        // A bare path is a file; a URL (http:, file:, content:, data:) is used as it is.
        Uri uri = imageUrl.startsWith("/") ? Uri.fromFile(new File(imageUrl)) : Uri.parse(imageUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("OpenImage", "no image viewer for " + uri.getScheme());
        }
    }
}
