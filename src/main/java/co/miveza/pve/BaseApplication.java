package co.miveza.pve;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The manifest's application. It keeps the process-wide instance that the session and settings
 * read, and sets up at start what the screens need.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Library manifests are not merged into the app's, so WorkManager's own start-up provider
        // is absent and it is set up here.
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
