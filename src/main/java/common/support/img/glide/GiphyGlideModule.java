/*
 * Configures Glide for the app. applyOptions sets an LRU memory cache of one eighth of the heap
 * and a bitmap pool 1.2 times a size computed for three screens. It also sets a 500 MiB disk
 * cache, which goes to a StorageUtils directory when external storage is mounted and to the
 * internal cache otherwise. registerComponents swaps Glide's URL-to-stream loader for an OkHttp
 * one built on the client the constructor creates, so network image loads use its 2.5 second
 * timeouts.
 */
package common.support.img.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import common.support.utils.StorageUtils;

import okhttp3.OkHttpClient;

/**
 * Describe：Gif图配置
 */
@GlideModule
public class GiphyGlideModule extends AppGlideModule {

    /**
     * The (int) cast applies to maxMemory() before the division, so a 256 MiB heap gives 268435456
     * / 8 = 33554432 bytes (32 MiB) for the memory cache set in applyOptions.
     */
    public int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
    public OkHttpClient okHttpClient;


    public GiphyGlideModule() {
        // Built once per module and handed to the registration in registerComponents, so every
        // network load there shares this client.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2500, TimeUnit.MILLISECONDS)
                .readTimeout(2500, TimeUnit.MILLISECONDS)
                .writeTimeout(2500, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 设置Glide内存缓存大小*/
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        /**
         * 设置图片池大小*/
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2f)
                .setBitmapPoolScreens(3f)
                .build();

        // The pool is 1.2 times the calculated size, so a calculated 20000000 bytes becomes
        // 24000000, with any fraction truncated by the cast.
        int bitmapPoolSize = (int) (1.2 * calculator.getBitmapPoolSize());
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));

        // The directory is created first so the external disk cache branch below is given an existing
        // path, provided mkdirs succeeds.
        String downloadDirectoryPath = StorageUtils.getCacheDir(context);
        File file = new File(downloadDirectoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }


        // Both branches cap the disk cache at 1024 * 1024 * 500 = 524288000 bytes. When storage is
        // not mounted, the directory made above goes unused and the cache lives in an image_cache
        // folder under the app's internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已挂载时，放在SD卡上
            builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, 1024 * 1024 * 500));
        } else {
            //否则放到私有目录
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 1024 * 1024 * 500));
        }

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        /**
         * 将Glide中的默认网络实现替换为OkHttp实现*/
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));

    }

}
