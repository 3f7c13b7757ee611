package app.talletor;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.nio.ByteBuffer;

/**
 * Makes a Glide GIF frame decoder over GIF bytes whose frames come out about width × height
 * (sampled down by a power of two when the GIF is much larger) in the given bitmap config.
 */
public class FrameDecoder {
    private final Context context;

    public FrameDecoder(Context context) {
        this.context = context;
    }

    public GifDecoder decode(ByteBuffer data, int width, int height, Bitmap.Config config) {
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        int sampleSize = Math.max(1, Integer.highestOneBit(
                Math.min(header.getWidth() / width, header.getHeight() / height)));
        Glide glide = Glide.get(context);
        StandardGifDecoder decoder = new StandardGifDecoder(
                new GifBitmapProvider(glide.getBitmapPool(), glide.getArrayPool()), header, data, sampleSize);
        decoder.setDefaultBitmapConfig(config);
        return decoder;
    }
}
