/*
 * Callers call start, then addFrame for each frame, then finish. The first addFrame writes the
 * header, the logical screen size taken from that frame, and the optional loop block, so setRepeat
 * counts only before it. Each frame then writes a graphic control block with the current delay and
 * dispose values, an image descriptor with a local 256-entry colour table, and LZW data cut into
 * sub-blocks. bitBuffer, bitCount, block and blockLength are scratch state for the frame being
 * written.
 */
package app.talletor.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF89a to a stream: start, the settings, addFrame for each frame, finish.
 * Each frame gets its own table of up to 256 colours, the most frequent colours of the frame
 * (counted at 5 bits per channel), and is LZW-compressed. Alpha is ignored.
 */
public class GifEncoder {
    private OutputStream out;
    /** Loop count for the NETSCAPE2.0 block (0 = forever); below 0 no block is written. */
    private int repeat = -1;
    /** Frame delay in hundredths of a second. */
    private int delay;
    /**
     * Disposal method, masked to 3 bits and shifted into bits 2 to 4 of the graphic control packed
     * byte; dispose 2, for example, gives the byte 8.
     */
    private int dispose;
    private boolean firstFrame;
    /**
     * Bits not yet written, lowest first; bitCount says how many of them are valid.
     */
    private int bitBuffer;
    private int bitCount;
    /**
     * A GIF sub-block holds at most 255 data bytes, so writeByte flushes a block as soon as it is
     * full.
     */
    private final byte[] block = new byte[255];
    private int blockLength;

    public void start(OutputStream outputStream) {
        out = outputStream;
        firstFrame = true;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** @param delay milliseconds before the next frame */
    public void setDelay(int delay) {
        // Rounded to hundredths: 95 ms gives 9.5, which rounds to 10.
        this.delay = Math.round(delay / 10f);
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    public void addFrame(Bitmap frame) throws IOException {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        if (firstFrame) {
            writeString("GIF89a");
            writeShort(width);
            writeShort(height);
            // Packed field 0 means no global colour table; background index 0 and aspect ratio 0
            // follow.
            out.write(0);
            out.write(0);
            out.write(0);
            // Application extension: introducer, label, an 11-byte identifier, then a 3-byte
            // sub-block holding id 1 and the little-endian loop count, then a terminator.
            if (repeat >= 0) {
                out.write(0x21);
                out.write(0xff);
                out.write(11);
                writeString("NETSCAPE2.0");
                out.write(3);
                out.write(1);
                writeShort(repeat);
                out.write(0);
            }
            firstFrame = false;
        }
        int[] palette = new int[256];
        byte[] indexed = quantize(pixels, palette);
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write((dispose & 7) << 2);
        writeShort(delay);
        // Transparent index 0, unused because the flag is off, then the block terminator.
        out.write(0);
        out.write(0);
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // Local table flag with size field 7, meaning 2^(7+1) = 256 entries, which is why palette
        // has 256 slots; slots beyond the frame's colours go out as black.
        out.write(0x80 | 7);
        for (int color : palette) {
            out.write((color >> 16) & 0xff);
            out.write((color >> 8) & 0xff);
            out.write(color & 0xff);
        }
        writePixels(indexed);
    }

    public void finish() throws IOException {
        out.write(0x3b);
        out.flush();
    }

    private static int key(int color) {
        // Packs the top 5 bits of red, green and blue into a 15-bit key, with red in bits 10 to
        // 14, green in 5 to 9 and blue in 0 to 4. For example, 0xFF8040 gives 31<<10 | 16<<5 | 8 =
        // 32264.
        return ((color >> 9) & 0x7c00) | ((color >> 6) & 0x3e0) | ((color >> 3) & 0x1f);
    }

    /** Fills palette with the frame's most frequent colours and returns each pixel's index. */
    private static byte[] quantize(int[] pixels, int[] palette) {
        // Count and channel sums per key, so each key's colour is the mean of the full 8-bit
        // pixels that fell in it.
        int[] counts = new int[32768];
        int[] red = new int[32768];
        int[] green = new int[32768];
        int[] blue = new int[32768];
        for (int color : pixels) {
            int k = key(color);
            counts[k]++;
            red[k] += (color >> 16) & 0xff;
            green[k] += (color >> 8) & 0xff;
            blue[k] += color & 0xff;
        }
        Integer[] used = new Integer[32768];
        int n = 0;
        for (int k = 0; k < counts.length; k++) {
            if (counts[k] > 0) used[n++] = k;
        }
        // Most frequent keys come first. Beyond 256 distinct keys, the rest are mapped to their
        // nearest kept colour.
        Arrays.sort(used, 0, n, (a, b) -> counts[b] - counts[a]);
        int size = Math.min(n, 256);
        int[] r = new int[size], g = new int[size], b = new int[size];
        for (int i = 0; i < size; i++) {
            int k = used[i];
            r[i] = red[k] / counts[k];
            g[i] = green[k] / counts[k];
            b[i] = blue[k] / counts[k];
            palette[i] = (r[i] << 16) | (g[i] << 8) | b[i];
        }
        int[] map = new int[32768];
        Arrays.fill(map, -1);
        byte[] indexed = new byte[pixels.length];
        for (int p = 0; p < pixels.length; p++) {
            int k = key(pixels[p]);
            if (map[k] < 0) {
                // Each distinct key is matched once, by squared RGB distance to the kept means,
                // and cached in map. A kept key's own mean matches it at distance 0.
                int pr = red[k] / counts[k], pg = green[k] / counts[k], pb = blue[k] / counts[k];
                int best = 0;
                int bestDistance = Integer.MAX_VALUE;
                for (int i = 0; i < size; i++) {
                    int dr = pr - r[i], dg = pg - g[i], db = pb - b[i];
                    int distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = i;
                    }
                }
                map[k] = best;
            }
            indexed[p] = (byte) map[k];
        }
        return indexed;
    }

    /** LZW with 8-bit pixels: codes start at 9 bits, a clear code resets the table when it is full. */
    private void writePixels(byte[] pixels) throws IOException {
        // With 8-bit pixels, the codes 0 to 255 are literals, followed by the clear and end codes,
        // so new strings start at 258.
        final int clear = 256;
        final int end = 257;
        out.write(8);
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = end + 1;
        writeCode(clear, codeSize);
        int prefix = pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int pixel = pixels[i] & 0xff;
            // The key joins the current code and the next pixel; prefix 300 with pixel 5 gives
            // 300*256+5 = 76805.
            Integer code = table.get((prefix << 8) | pixel);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | pixel, next++);
                // Once code 512 has been added, next is 513 and later codes take 10 bits. Width
                // stops growing at 12 bits.
                if (next > (1 << codeSize) && codeSize < 12) codeSize++;
            } else {
                // With 4096 codes used, a clear code goes out at the current width and the table
                // starts over at 9 bits.
                writeCode(clear, codeSize);
                table.clear();
                next = end + 1;
                codeSize = 9;
            }
            prefix = pixel;
        }
        writeCode(prefix, codeSize);
        writeCode(end, codeSize);
        // Leftover bits are padded with zeros to a whole byte, a partial block is flushed, and a
        // zero-length block ends the image data.
        if (bitCount > 0) writeByte(bitBuffer & 0xff);
        if (blockLength > 0) flushBlock();
        out.write(0);
    }

    private void writeCode(int code, int size) throws IOException {
        // Codes are packed lowest bit first. With 3 bits pending, a 9-bit code fills bits 3 to 11,
        // one byte goes out and 4 bits remain.
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int value) throws IOException {
        block[blockLength++] = (byte) value;
        if (blockLength == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        out.write(blockLength);
        out.write(block, 0, blockLength);
        blockLength = 0;
    }

    private void writeShort(int value) throws IOException {
        // Little-endian: 300 is written as 44, then 1.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        // Each char is cut to its low byte, which keeps the ASCII signature and identifier as they
        // are.
        for (int i = 0; i < s.length(); i++) out.write((byte) s.charAt(i));
    }
}
