/*
 * Builds a three-frame 240×240 GIF in solid blue, green and yellow, runs saveAnimatedGif over it
 * with the keyword 哈哈 in red, and decodes the output with FrameSource. Each decoded frame must
 * keep its own colour at a corner outside the text region and show red pixels inside the region
 * from (10,70) to (230,170).
 */
package app.talletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.talletor.gif.FrameSource;
import app.talletor.gif.GifEncoder;
import app.talletor.gif.TalleTorGenerator;
import kotlin.Unit;
import share.style.ArtColor;
import share.style.ExpressionLayout;
import share.style.Size;

/** The keyword is drawn onto every frame of a sticker GIF, and the result decodes frame by frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalleTorGeneratorTest {

    @Test
    public void keywordIsDrawnOnEveryFrameOfTheGif() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int[] colors = {Color.BLUE, Color.GREEN, Color.YELLOW};
        File source = new File(context.getCacheDir(), "sticker.gif");
        try (OutputStream out = new FileOutputStream(source)) {
            GifEncoder encoder = new GifEncoder();
            encoder.start(out);
            encoder.setRepeat(0);
            encoder.setDelay(100);
            for (int color : colors) {
                Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
                frame.eraseColor(color);
                encoder.addFrame(frame);
            }
            encoder.finish();
        }
        ExpressionLayout layout = new ExpressionLayout();
        layout.regionStart = new Size(10, 70);
        // The region is 220×100 pixels, x from 10 to 230 and y from 70 to 170, the same bounds the
        // pixel loops below scan.
        layout.regionEnd = new Size(230, 170);
        layout.color = new ArtColor(Color.RED, Color.BLACK);
        File output = new File(context.getCacheDir(), "sent.gif");
        CountDownLatch sent = new CountDownLatch(1);

        new TalleTorGenerator(context, source.getPath(), output.getPath(), "")
                .saveAnimatedGif("哈哈", 60f, layout, () -> {
                    sent.countDown();
                    return Unit.INSTANCE;
                });

        assertTrue(sent.await(30, TimeUnit.SECONDS));
        FrameSource frames = new FrameSource();
        try (InputStream in = new FileInputStream(output)) {
            assertEquals(0, frames.read(in));
        }
        assertEquals(colors.length, frames.getFrameCount());
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = frames.getFrame(i);
            assertEquals(240, frame.getWidth());
            int corner = frame.getPixel(0, 0);
            // The corner (0,0) lies outside the text region. GIF palettes can shift colours, so
            // each checked channel may differ by up to 15.
            assertTrue("frame " + i + " keeps its picture", Math.abs(Color.blue(corner) - Color.blue(colors[i])) < 16
                    && Math.abs(Color.green(corner) - Color.green(colors[i])) < 16);
            int keyword = 0;
            for (int y = 70; y < 170; y++) {
                for (int x = 10; x < 230; x++) {
                    int p = frame.getPixel(x, y);
                    // A pixel counts as keyword when it is strongly red and low in green and blue.
                    // More than 200 such pixels out of the 22,000 in the region must appear on
                    // every frame.
                    if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) keyword++;
                }
            }
            assertTrue("frame " + i + " shows the keyword", keyword > 200);
        }
    }
}
