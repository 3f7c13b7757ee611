/*
 * Draws a caption over images on a fixed 240x240 canvas and writes the result to outputPath, in
 * three ways. saveAnimatedGif loads sourcePath through Glide as a GIF, decodes each frame at
 * canvas size, captions it and re-encodes it with GifEncoder. saveJpeg captions one decoded image
 * and writes a JPEG. saveGif captions the frames of a bundled raw GIF, stores the first frame as a
 * PNG preview and encodes a GIF. All three share renderText, which places the text inside the
 * region an ExpressionLayout describes.
 */
package app.talletor.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.storage.Logger2;

import app.talletor.FrameDecoder;

import common.support.R;

import share.style.ExpressionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TalleTorGenerator {

    /**
     * Every rendered frame and still image has this size, whatever the source dimensions.
     */
    public static final int CANVAS_WIDTH = 240;
    public static final int CANVAS_HEIGHT = 240;
    private String sourcePath;
    /**
     * Each save method writes here and replaces any earlier file.
     */
    private String outputPath;
    private String previewPath;
    private Context context;

    public TalleTorGenerator(Context context, String sourcePath, String outputPath, String previewPath) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.previewPath = previewPath;
    }

    /**
     * 覆盖文字图片到底层图片上
     *
     * @param bgBitmap      底层图片
     * @param text          文字
     * @param fontSize      字体大小
     * @param expressionLayout 布局参数
     */
    private Bitmap renderText(Bitmap bgBitmap, String text, float fontSize, ExpressionLayout expressionLayout) {
        // RGB_565 has no alpha channel, so anything left transparent would not survive, which is
        // why the canvas is painted first.
        Bitmap newB = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config
                .RGB_565);
        // 创建一个新的画布
        Canvas canvas = new Canvas(newB);
        // 填充白色,避免背景透明文字出现黑色
        canvas.drawColor(0xffffffff);
        // The background is stretched to the full canvas without keeping its aspect ratio: a
        // 480x240 source is squeezed to half its width.
        int bgBitmapWidth = bgBitmap.getWidth();
        int bgBitmapHeight = bgBitmap.getHeight();
        // 将底部图片绘制到整个画布
        canvas.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmapWidth, bgBitmapHeight), new Rect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT),
                null);
        TextPaint paintStroke = new TextPaint();
        paintStroke.setAntiAlias(true);
        paintStroke.setTextSize(fontSize);// 设置文字大小
        paintStroke.setStyle(Paint.Style.STROKE);
        // The outline width comes from a dimension resource, already converted to pixels.
        paintStroke.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.art_word_stroke_width));// 设置空心边框宽度
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);// 设置文字大小
        paint.setColor(expressionLayout.color.solidColor);
        // regionStart and regionEnd act as the top-left and bottom-right corners of the text box,
        // with width as x and height as y. The box width is the wrap width, so start (20,150) and
        // end (220,230) wrap lines at 200 px.
        StaticLayout layoutFill = new StaticLayout(text, paint, expressionLayout.regionEnd.width -
                expressionLayout.regionStart.width, Layout
                .Alignment.ALIGN_CENTER, 1, 0, false);

        StaticLayout layoutStroke = new StaticLayout(text, paintStroke, expressionLayout
                .regionEnd.width -
                expressionLayout.regionStart.width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        int y = expressionLayout.regionEnd.height - expressionLayout.regionStart.height;
        // Vertical centring: an 80 px region holding 40 px of text gives dy 20, so drawing starts
        // at (20,170). Text taller than the region gets dy 0 and starts at its top.
        int dy = Math.max(0, (y - layoutFill.getHeight()) / 2);
        canvas.translate(expressionLayout.regionStart.width, expressionLayout.regionStart.height + dy);
        if (expressionLayout.color.borderGradient) {
            // The gradient runs from 0 to the layout height in the translated space, so it spans
            // the text from top to bottom. It is set after the layout is built, which still takes
            // effect because the layout draws with this same paint object.
            paintStroke.setShader(new LinearGradient(0, 0, 0, layoutStroke.getHeight(), new int[]{
                    expressionLayout.color.borderStartColor, expressionLayout.color.borderEndColor}, null,
                    Shader.TileMode.CLAMP));
        } else {
            paintStroke.setColor(expressionLayout.color.borderColor);
        }
        // The outline goes down first and the fill over it, so the fill hides the inner half of
        // the stroke.
        layoutStroke.draw(canvas);
        layoutFill.draw(canvas);
        return newB;
    }

    /**
     * 从流中读取所有数据直到EOF返回
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        // The stream is read in 16 KB chunks until EOF, and it is not closed here. An IOException
        // drops whatever was read and returns null.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, nRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            return null;
        }
        return outputStream.toByteArray();
    }

    /**
     * 生成动画GIF,成功后回调onSuccess
     */
    public void saveAnimatedGif(final String text, final float fontSize, final ExpressionLayout expressionLayout, final Function0<Unit> onSuccess) {
        // The load is asynchronous: submit() returns at once, so the info log below runs before
        // any frame is encoded. All the work happens in the listener.
        Glide.with(context).asGif()
                .load(sourcePath).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource
                    dataSource, boolean isFirstResource) {
                com.bumptech.glide.gifdecoder.GifDecoder decoder = null;
                OutputStream outputStream = null;
                try {
                    // Frames are decoded at canvas size in RGB_565, matching what renderText
                    // produces.
                    decoder = new FrameDecoder(context).decode(resource.getBuffer(), CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.RGB_565);
                    File destFile = new File(outputPath);
                    outputStream = new FileOutputStream(destFile);
                    GifEncoder gifEncoder = new GifEncoder();
                    gifEncoder.start(outputStream);
                    gifEncoder.setRepeat(0);
                    // advance() comes before each read, so frame i and its delay are taken in
                    // step.
                    for (int i = 0; i < decoder.getFrameCount(); i++) {
                        decoder.advance();
                        Bitmap frame = decoder.getNextFrame();
                        Bitmap bitmap = renderText(frame, text, fontSize, expressionLayout);
                        gifEncoder.setDelay(decoder.getNextDelay());
                        gifEncoder.addFrame(bitmap);
                        // The captioned copy is recycled once encoded. The decoder's own frames
                        // are released by decoder.clear() in finally.
                        bitmap.recycle();
                    }
                    gifEncoder.finish();
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                    Logger2.debug("表情联想发送成功");
                    // The callback runs only after the encoder finishes and the file is closed.
                    // Any exception is just logged, and onSuccess is not called.
                    onSuccess.invoke();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.debug("表情联想发送失败");

                } finally {
                    if (decoder != null) {
                        decoder.clear();
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                        }
                    }
                }
                // Returning false lets Glide go on to deliver the resource to its target.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // On a load failure nothing is written and onSuccess is never called.
                return false;
            }
        }).submit();
        Logger2.info("photoEditor 完成生成gif");
    }


    /**
     * 生成静态图片
     */
    public boolean saveJpeg(final String text,
                            float fontSize, final ExpressionLayout expressionLayout,
                            Function0<Unit> onLocalGifFinished) throws Exception {
        try {
            Bitmap bitmapSource = BitmapFactory.decodeFile(sourcePath);
            Bitmap bitmap = renderText(bitmapSource,
                    text, fontSize, expressionLayout);
            File destFile = new File(outputPath);
            // Passing false overwrites any existing file; quality 100 is used.
            OutputStream outputStream = new FileOutputStream(destFile, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // 本地生成完成
            onLocalGifFinished.invoke();
        } catch (Exception e) {
            Logger2.debug("生成图片失败");
            // Any exception, including a failed decode, ends with false, and the callback is not
            // invoked.
            return false;
        }
        return true;
    }


    /**
     * 生成静态gif动画文件
     */
    public boolean saveGif(String text, float fontSize, ExpressionLayout expressionLayout) throws Exception {
        FrameSource frameSource = new FrameSource();
        // The frames come from a bundled raw GIF, not from sourcePath.
        InputStream is = context.getResources().openRawResource(R.raw.transparent_bg);
        // A code of 0 means the GIF parsed. Any other code returns false before anything is
        // written.
        int errorCode = frameSource.read(is);
        if (errorCode == 0) {
            int frameCount = frameSource.getFrameCount();
            frameSource.getLoopCount();

            Bitmap[] m_gifBitmaps = new Bitmap[frameCount];
            int[] m_gifDelays = new int[frameCount];

            for (int i = 0; i < frameCount; i++) {
                // Pixels whose ARGB value is exactly 0 become black before captioning. Otherwise
                // they would show the white backing that renderText paints first.
                Bitmap bitmap = BitmapUtils.fillTransparent(frameSource.getFrame(i), Color.BLACK);
                m_gifBitmaps[i] = renderText(bitmap, text, fontSize, expressionLayout);
            }

            // 保存第一帧作为预览图
            try {
                // No preview is written when previewPath is empty. A failure here is only logged
                // and does not stop the GIF from being written.
                if (!TextUtils.isEmpty(previewPath) && m_gifBitmaps[0] != null) {
                    File destFile = new File(previewPath);
                    OutputStream outputStream = new FileOutputStream(destFile);
                    try {
                        if (m_gifBitmaps[0].compress(Bitmap.CompressFormat.PNG, 80, outputStream)) {
                            outputStream.flush();
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }

            File destFile = new File(outputPath);
            OutputStream outputStream = new FileOutputStream(destFile);
            GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.setDispose(0);
            gifEncoder.start(outputStream);
            gifEncoder.setRepeat(0);

            for (int i = 0; i < frameCount; i++) {
                gifEncoder.setDelay(m_gifDelays[i]);
                gifEncoder.addFrame(m_gifBitmaps[i]);
            }
            // finish() completes the encoded GIF before the stream is closed.
            gifEncoder.finish();
            try {
                outputStream.close();
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }

            Logger2.info("photoEditor 完成生成gif");

            // True means the GIF was encoded and the stream close was attempted.
            return true;
        } else {
            return false;
        }

    }
}
