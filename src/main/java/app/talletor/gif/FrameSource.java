/*
 * read clears any earlier frames, decodes the whole stream, and keeps each frame as its own
 * bitmap; getFrameCount, getFrame and getLoopCount then report on that list. A failure partway
 * through leaves the frames decoded so far. loopCount keeps its old value unless decoding
 * finishes.
 */
package app.talletor.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All frames of a GIF, decoded at once with Glide's GIF decoder into ARGB bitmaps.
 */
public class FrameSource {
    private final List<Bitmap> frames = new ArrayList<>();
    private int loopCount;

    /** Reads and decodes the GIF; 0 when it decoded, else Glide's GifDecoder status. */
    public int read(InputStream inputStream) {
        frames.clear();
        byte[] data = TalleTorGenerator.readAllBytes(inputStream);
        if (data == null) return GifDecoder.STATUS_OPEN_ERROR;
        // BitmapPoolAdapter keeps no bitmaps for reuse, so the decoder allocates new ones.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK) return status;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) return decoder.getStatus();
            // The decoder may reuse its output bitmap for the next frame, so each frame is copied
            // as a mutable ARGB_8888 bitmap.
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, true));
        }
        loopCount = decoder.getNetscapeLoopCount();
        decoder.clear();
        return GifDecoder.STATUS_OK;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * index must be below getFrameCount, or List.get throws IndexOutOfBoundsException.
     */
    public Bitmap getFrame(int index) {
        return frames.get(index);
    }
}
