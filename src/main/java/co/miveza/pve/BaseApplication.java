package co.miveza.pve;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.db.FilterProjectDao;
import co.miveza.pve.edit.DataModule;
import co.miveza.pve.edit.render.ResourceInitializer;
import data.FilterRepository;
import project.ProjectDoc;

/**
 * The manifest's application. It keeps the process-wide instance that the session and settings
 * read, and sets up at start what the screens need. Library manifests are not merged into the
 * app's, so WorkManager's own start-up provider is absent: WorkManager takes its configuration from
 * here when it is first asked for.
 */
public class BaseApplication extends Application implements Configuration.Provider {
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataModule dataModule = DataModule.Companion.getInstance();
        FilterProjectDao appDao = dataModule.provideAppDao(this, dataModule.provideSharedPreferences(this));
        ProjectDoc.Companion.initStorage(this, appDao);
        ResourceInitializer.INSTANCE.initResources(this);
        FilterRepository.Companion.getInstance();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
