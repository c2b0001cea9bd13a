package minovan.android.minovan;

import android.app.Application;

/**
 * The application: holds the server root URL that the screens build their links from.
 */
public class MyApplication extends Application {

    // The server root; the system property "minovan.server" points it elsewhere (the stub server)
    public String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        baseUrl = System.getProperty("minovan.server", "https://backend.example/");
    }
}
