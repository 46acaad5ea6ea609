/*
 * Loads an image URL through Glide as a Bitmap and reports the outcome to a callback; the callback
 * receives the decoded Bitmap, not a byte array.
 */
package com.ellatia.sample.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageByteConverter {

    public interface ImageByteCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    public static void convertNetworkImageToBytes(Context context, String imageUrl, final ImageByteCallback callback) {
        // submit() starts the load with no view target, and its returned future is not kept, so
        // results arrive only through the listener.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        // Returning false lets Glide carry on with its normal handling after the
                        // callback; a null callback is simply skipped.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                        return false;
                    }
                }).submit();
    }
}
