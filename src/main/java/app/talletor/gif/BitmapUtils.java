/*
 * Static helpers that take Android bitmaps through JPEG compression, cropping, alpha filling, EXIF
 * rotation lookup, matrix transforms, a software box blur, tinting into a rounded drawable, window
 * capture and centre-pixel sampling. No state is shared, and each call works only on the bitmap it
 * is given. Ownership differs between methods: compressToSize always recycles its input, and
 * rotate, scale and skew recycle it whenever they return a different bitmap, so callers must stop
 * using it. The other helpers leave their input usable.
 */
package app.talletor.gif;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.storage.Logger2;

public class BitmapUtils {

    /**
     * 压缩图片质量到指定大小
     *
     * @param maxSize 最大大小(KB)
     */
    public static Bitmap compressToSize(Bitmap bitmap, int maxSize, int quality) {
        // The bitmap is encoded to JPEG, then re-encoded 10 quality points lower each round until
        // it fits maxSize or quality drops below 10, and the last bytes are decoded back. Size is
        // compared in whole KB by integer division, so 103,423 bytes counts as 100 KB and passes a
        // limit of 100. Starting at 90 the tries run 80, 70, down to 0 at most; starting at 95
        // they stop at 5.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int compressQuality = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
        // 质量不能低于0,否则compress会抛出异常
        while (baos.toByteArray().length / 1024 > maxSize && compressQuality >= 10) {
            compressQuality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
        }
        // The returned bitmap is a fresh decode of the JPEG bytes, so any transparency in the
        // input is gone.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmapFinal = BitmapFactory.decodeStream(isBm, null, null);
        // The input is recycled even though a new bitmap is returned, so callers must not touch it
        // afterwards.
        bitmap.recycle();
        return bitmapFinal;
    }

    /**
     * 从宽度三分之一处开始裁剪一块区域
     *
     * @param drawable 原图
     * @return 裁剪后的图片
     */
    public static Bitmap cropSquare(Bitmap drawable) {
        // Example: 1200x900 gives a 450 px wide region starting at x 400, and 375 px tall (450 /
        // 1.2), taken from the top edge. The result is 1.2:1 rather than square.
        int width = drawable.getWidth();
        int height = drawable.getHeight();
        // The region width is half the shorter side, and width / 3 plus half the width never
        // passes the right edge, so the crop stays inside the bitmap.
        int widthOfSquareImage = (width >= height ? height : width) / 2;
        drawable = Bitmap.createBitmap(drawable,
                width / 3, 0, widthOfSquareImage, (int) (widthOfSquareImage / 1.2), null, false);
        return drawable;
    }

    /**
     * 将透明像素替换为指定颜色
     */
    public static Bitmap fillTransparent(Bitmap bitmap, int fillcolor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The copy is a mutable ARGB_8888 bitmap that can take setPixels, and the input is left
        // unchanged.
        Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        outBitmap.setHasAlpha(true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; ++i) {
            // Only pixels whose whole ARGB value is 0 are replaced. A transparent pixel with
            // nonzero colour bits stays as it is.
            if (pixels[i] == 0) {
                pixels[i] = fillcolor;
            }
        }
        outBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return outBitmap;

    }


    /**
     * 读取图片EXIF中的旋转角度
     */
    public static int getExifRotation(String imageFilePath) {
        // A null or empty path yields 0 without touching the file system.
        if (TextUtils.isEmpty(imageFilePath)) {
            return 0;
        }
        int rotation = 0;

        // Any exception, such as a missing or unreadable file, is swallowed and leaves rotation at
        // 0.
        try {
            final ExifInterface exif = new ExifInterface(imageFilePath);
            final int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Normal, flipped, transposed and
            // unknown orientations all give 0.
            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;

            }
        } catch (Exception e) {
        }

        return rotation;
    }

    /**
     * 将图片旋转一定的角度
     *
     * @param origin 原图
     * @param pivotPoint 旋转的基点
     * @return 旋转过的图片
     */
    public static Bitmap rotate(Bitmap origin, float alpha, Rotation.PivotPoint pivotPoint) {
        // A null input gives null back.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        if (pivotPoint == null) {
            matrix.setRotate(alpha);
        } else {
            matrix.setRotate(alpha, pivotPoint.getX(), pivotPoint.getY());
        }

        // createBitmap may return the source object itself, for example when nothing changes. The
        // equality check stops that bitmap from being recycled while it is also the result.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * 旋转一定角度
     */
    public static Bitmap rotateByDegrees(Bitmap bitmap, int filterAngle) {
        Matrix matrix = new Matrix();
        // An angle of 0 returns the same object. Any other angle returns a new filtered bitmap,
        // and the input is not recycled, so the caller owns both.
        if (filterAngle != 0) {
            matrix.postRotate(filterAngle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 保存图片
     */
    public static void saveJpegToFile(Bitmap bitmap, File outFilePath) {
        FileOutputStream outStream = null;
        try {
            // Quality 100 and the file is overwritten. Open, write or close failures are only
            // logged, so the caller gets no sign of them.
            outStream = new FileOutputStream(outFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) {
            Logger2.info(e.getMessage());
        } catch (IOException e) {
            Logger2.info(e.getMessage());
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    Logger2.info(e.getMessage());
                }
            }
        }
    }

    /**
     * 缩放图片到特定比例
     *
     * @param origin 原始图片
     * @param ratio  变化比例
     * @return 缩放过的图片
     */
    public static Bitmap scale(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Example: a ratio of 0.5 on 400x300 gives 200x150. Width and height change by the same
        // factor, so the aspect ratio is kept.
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap
                .createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap scaleTo(Bitmap origin, int targetWidth, int targetHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // 480x240 to (240, 240) gives scales 0.5 and 1.0. Unlike scale, the origin is not
        // recycled.
        float scaleWidth = ((float) targetWidth / width);
        float scaleHeight = ((float) targetHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Each axis is stretched on its own, so the aspect ratio is not kept, and origin stays
        // owned by the caller.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        return newBM;
    }

    /**
     * 斜切变换图片
     *
     * @param origin 原始图片
     * @return 变换过的图片
     */
    public static Bitmap skew(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float rate = -0.3f;
        float rate_2 = -0.6f;
        // The output grows to the bounding box of the skewed rectangle. For 100x100, the corners
        // map to (0,0), (100,-30), (-60,100) and (40,70), so the result is about 160x130, and the
        // uncovered corners hold no image pixels.
        matrix.postSkew(rate_2, rate);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;

    }

    /**
     * A blurred copy of bitmap: three box-blur passes each way, which come close to a Gaussian
     * blur of the given radius in px. The input is left as it is.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        // The per-pass half-width is a third of radius, rounded, with a minimum of 1. So radius 9
        // gives r 3 (a 7 px window), and radius 1 gives r 1.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, Math.round(radius / 3));
        int[] pixels = new int[w * h], temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into temp, then columns from temp back into pixels, so
        // after every pass the current result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, r, 1, w);
            boxBlur(temp, pixels, h, w, r, w, 1);
        }
        // The result is a new bitmap, and the input bitmap is not recycled.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs each line of src into dst; step walks along a line, lineStep from line to line. */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep, a = 0, red = 0, g = 0, b = 0;
            // The opening sum for position 0 covers -r..r with indices clamped to the line, so the
            // edge pixel is counted r+1 times. With r 2, that is src[0] three times plus src[1]
            // and src[2].
            for (int i = -r; i <= r; i++) {
                // Alpha is taken with an unsigned shift, so the sign bit of opaque colours does
                // not make it negative.
                int c = src[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each channel is averaged by integer division over the 2r+1 samples and written
                // before the window moves.
                dst[start + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                // Sliding the window drops the sample at i-r and adds the one at i+r+1, both
                // clamped to the line. The sums then cover exactly the window for i+1, so each
                // line costs O(length) whatever r is.
                int out = src[start + Math.max(i - r, 0) * step];
                int in = src[start + Math.min(i + r + 1, length - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /** Scales bitmap by scale first, then blurs it (a smaller bitmap blurs faster). */
    public static Bitmap blurBitmapScaled(Context context, Bitmap bitmap, float radius, float scale) {
        // Each side is rounded and kept at least 1 px. For example, 1000x500 at scale 0.25 becomes
        // 250x125.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The radius shrinks by the same scale, so the blur keeps its look relative to the image:
        // radius 24 becomes 6, giving r 2. The result keeps the reduced size.
        return blurBitmap(context, scaled, radius * scale);
    }

    /** bitmap under a layer of color (e.g. a translucent tint), with corners rounded by 8 dp. */
    public static Drawable roundCornerDrawable(Context context, Bitmap bitmap, int color) {
        // Drawing happens on a copy, so the caller's bitmap is left as it is.
        Bitmap tinted = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // drawColor blends over the image, so the colour's alpha sets the tint strength, and an
        // opaque colour hides the image entirely.
        new Canvas(tinted).drawColor(color);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), tinted);
        // 8 dp converted to pixels: at density 3 this is a 24 px radius.
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /** What the activity's window shows now, drawn into a bitmap. */
    public static Bitmap captureActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Each side is kept at least 1 because createBitmap rejects zero sizes, which a decor view
        // has before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Luminance 0..255 of the centre pixel (0.299 R + 0.587 G + 0.114 B). */
    public static int getCenterLuminance(Bitmap bitmap) {
        // Integer halves pick the centre pixel: 100x50 samples (50,25).
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Alpha is ignored; only the RGB channels weigh in.
        return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
    }

    /** The centre pixel's colour as "#RRGGBB". */
    public static String getCenterColorHex(Bitmap bitmap) {
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Masking drops alpha, and %06X keeps leading zeros: 0x80FF8800 becomes "#FF8800", and
        // pure blue becomes "#0000FF".
        return String.format("#%06X", c & 0xFFFFFF);
    }
}
