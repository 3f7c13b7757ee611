/*
 * Builds Fresco memory cache limits from the device's per-app memory class and the Android
 * version. The total byte budget scales in steps with available heap, while the entry and eviction
 * limits depend only on the SDK level.
 */
package app.imageload.memory;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Calculate parameters depend on activity manager and data memory.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_ENTRIES = 128;
    private static final int MAX_ENTRIES_LOW_RAM = 56;
    private static final int MAX_EVICTION_COUNT = 5;
    private static final int MAX_EVICTION_SIZE = 5;

    private final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Computes the max cache size
     *
     * @return the max cache size in bytes, determined by ActivityManager::getMemoryClass
     */
    private int computeMaxCacheSize() {
        // getMemoryClass reports megabytes, so multiplying by 1048576 gives bytes, e.g. a class of
        // 48 gives 50331648.
        int maxMemory = Math.min(activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);

        // Heaps under 32 MiB get 4 MiB, and heaps under 64 MiB get 6 MiB; for example, 50331648
        // bytes falls in the second band.
        if (maxMemory < 33554432) {
            return 4194304;
        } else if (maxMemory < 67108864) {
            return 6291456;
        } else {
            // Otherwise use a sixth of the heap.
            return maxMemory / 6;
        }
    }

    @Override
    public MemoryCacheParams get() {
        // On Lollipop and later, the cache is limited to 56 entries, small eviction limits and a
        // last argument of 1; older versions allow 128 entries and leave the other three limits at
        // Integer.MAX_VALUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    computeMaxCacheSize(),
                    MAX_ENTRIES_LOW_RAM,
                    MAX_EVICTION_COUNT,
                    MAX_EVICTION_SIZE,
                    1);
        } else {
            return new MemoryCacheParams(
                    computeMaxCacheSize(),
                    MAX_ENTRIES,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }
}
