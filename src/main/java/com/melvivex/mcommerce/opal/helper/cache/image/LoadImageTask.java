package com.melvivex.mcommerce.opal.helper.cache.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * Loads a remote image into an ImageView through the app's shared image loader (memory and disk
 * cached). The placeholder/error arguments are drawable resources, or colour values (callers pass
 * resolved colours such as transparent); 0 means none. A blank URL shows the error image.
 */
public class LoadImageTask {

    private static final LoadImageTask INSTANCE = new LoadImageTask();

    private LoadImageTask() {
    }

    public static LoadImageTask getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        Drawable placeholderDrawable = toDrawable(context, placeholder);
        Drawable errorDrawable = toDrawable(context, error);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(errorDrawable);
            return;
        }
        ImageRequest request = new ImageRequest.Builder(context)
                .data(url)
                .placeholder(placeholderDrawable)
                .error(errorDrawable)
                .target(imageView)
                .build();
        Coil.imageLoader(context).enqueue(request);
    }

    private static Drawable toDrawable(Context context, int value) {
        if (value == 0) {
            return null;
        }
        if ((value >>> 24) >= 0x01 && (value >>> 24) <= 0x7f) {
            try {
                return context.getResources().getDrawable(value, context.getTheme());
            } catch (Resources.NotFoundException e) {
                // not a resource: a colour value
            }
        }
        return new ColorDrawable(value);
    }
}
