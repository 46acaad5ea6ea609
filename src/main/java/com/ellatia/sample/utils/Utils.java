/*
 * Groups stateless helpers used across pages: a consent dialog, a launcher for
 * ServiceProtocolFragment whose argument keys it shares, a full-screen picture viewer driven by
 * Glide, and a JPEG rotation. None keeps state between calls.
 */
package com.ellatia.sample.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.fragment.other.ServiceProtocolFragment;

import java.io.ByteArrayOutputStream;

/**
 * Small helpers shared by the pages.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Asks the user to agree to the user protocol and the privacy policy. Agreeing calls the
     * listener; declining only closes the dialog.
     */
    public static void showPrivacyDialog(Context context, DialogInterface.OnClickListener submitListener) {
        String appName = context.getString(R.string.app_name);
        // setCancelable(false) leaves the buttons as the only way out, so back or a touch outside
        // cannot skip the choice; AlertDialog closes itself after either button.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("欢迎使用" + appName + "！请在使用前仔细阅读《" + context.getString(R.string.title_user_protocol)
                        + "》和《" + context.getString(R.string.title_privacy_protocol) + "》，了解我们如何收集、使用和保护您的信息。"
                        + "点击“同意”即表示您已阅读并同意以上协议。")
                .setCancelable(false)
                .setPositiveButton("同意", submitListener)
                .setNegativeButton("不同意", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Opens the user protocol page, or the privacy policy page when isPrivacy is true.
     *
     * @param isImmersive the page hides the status bar while it shows
     */
    public static void gotoProtocol(BaseFragment<?> fragment, boolean isPrivacy, boolean isImmersive) {
        Bundle args = new Bundle();
        // The keys are the page's own constants, which its initArgs reads back; both flags are
        // always put, so the missing-key default never applies.
        args.putBoolean(ServiceProtocolFragment.KEY_IS_PRIVACY, isPrivacy);
        args.putBoolean(ServiceProtocolFragment.KEY_IS_IMMERSIVE, isImmersive);
        fragment.openPage(ServiceProtocolFragment.class, args);
    }

    /**
     * Shows the picture at url full screen; the thumbnail stands in while it loads. A tap closes it.
     */
    public static void previewPicture(Fragment fragment, String url, ImageView imageView) {
        // The fullscreen theme gives a dialog without a title or status bar, and the view fills
        // it, so a tap anywhere reaches the dismiss listener.
        Dialog dialog = new Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView picture = new ImageView(fragment.requireContext());
        picture.setBackgroundColor(Color.BLACK);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The thumbnail's current drawable is shown until the full image arrives;
        // Glide.with(fragment) ties the load to the fragment's lifecycle.
        Glide.with(fragment).load(url).placeholder(imageView.getDrawable()).into(picture);
        dialog.show();
    }

    /**
     * Rotates a JPEG picture clockwise by degrees and returns it as JPEG again.
     */
    public static byte[] rotateImageBytes(byte[] jpeg, int degrees) {
        Bitmap source = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Example: a 640x480 picture rotated by 90 comes out 480x640; filter true smooths the
        // pixels at angles that are not multiples of 90.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps detail at the cost of size; the output carries none of the input's
        // EXIF data.
        rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        source.recycle();
        // createBitmap can hand back the source itself, for example at 0 degrees, and that bitmap
        // was already recycled above.
        if (rotated != source) {
            rotated.recycle();
        }
        return out.toByteArray();
    }
}
