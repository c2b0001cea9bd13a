package minovan.android.minovan;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import app.stickers2.PremiumSetup;
import minovan.android.minovan.Helpers.StickerStudioDB;

/**
 * The application: holds the database and the server root URL that the screens build their
 * links from.
 */
public class MyApplication extends Application {

    // The server root; the system property "minovan.server" points it elsewhere (the stub server)
    public String baseUrl;

    public StickerStudioDB database;

    @Override
    public void onCreate() {
        super.onCreate();
        baseUrl = System.getProperty("minovan.server", "https://backend.example/");
        database = StickerStudioDB.getInstance(this);
        PremiumSetup.initPremiumHelper(this);
        // Java-heap buffers: they need no native memory library
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
