package my.galletra.photoframe;

import android.app.Application;

/**
 * The app's Application, reachable from code that has no Context of its own.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
