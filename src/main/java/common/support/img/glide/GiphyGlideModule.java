package common.support.img.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Registry;

import j.f.a.b;
import j.f.a.j.c;
import j.f.a.n.k.x.k_2;
import j.f.a.n.k.y.d_2;
import j.f.a.n.k.y.h_2;
import j.f.a.n.k.y.i_2;
import j.f.a.n.k.y.l_2;
import j.f.a.n.l.g_2;
import j.f.a.p.a;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.core.storage.StorageUtils;

import okhttp3.OkHttpClient;

/**
 * Describe：Gif图配置
 */
@c
public class GiphyGlideModule extends a {

    /**
     * One eighth of the heap limit; for example, a 256 MB max heap gives 33,554,432 bytes (32 MB).
     */
    public int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
    public OkHttpClient okHttpClient;


    public GiphyGlideModule() {
        // Built once per module and handed to the registration in b, so every network load there
        // shares this client.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2500, TimeUnit.SECONDS)
                .readTimeout(2500, TimeUnit.SECONDS)
                .writeTimeout(2500, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void a(Context context, j.f.a.c builder) {
        /**
         * 设置Glide内存缓存大小*/
        builder.q(new i_2(memoryCacheSize));

        /**
         * 设置图片池大小*/
        l_2 calculator = new l_2.a(context)
                .g(2f)
                .d(3f)
                .a();

        // Scales the calculator's value by 1.2; for example, 10,000,000 becomes 12,000,000.
        int bitmapPoolSize = (int) (1.2 * calculator.b());
        builder.e(new k_2(bitmapPoolSize));

        // The directory is created first so both disk cache branches below are given an existing
        // path, provided mkdirs succeeds.
        String downloadDirectoryPath = StorageUtils.getCacheDir(context);
        File file = new File(downloadDirectoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }


        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已挂载时，放在SD卡上
            builder.j(new d_2(downloadDirectoryPath, 1024 * 1024 * 500));
        } else {
            //否则放到私有目录
            builder.j(new h_2(context, downloadDirectoryPath, 1024 * 1024 * 500));
        }

    }

    @Override
    public void b(Context context, b glide, Registry registry) {
        /**
         * 将Glide中的默认网络实现替换为OkHttp实现*/
        registry.y(g_2.class, InputStream.class, new j.f.a.m.a.c.a(okHttpClient));

    }

}
