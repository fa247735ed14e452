package com.nordano.ired;

import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bugfender.sdk.Bugfender;
import com.crashlytics.android.Crashlytics;
import com.nordano.ired.language.Language;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class IRedApplication extends MultiDexApplication{

    /**
     * Initialise variables and objects
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // One try block covers every setup call. An exception stops the calls that follow it, but
        // application startup continues; its cause is printed, so a later failure can be traced.
        try {
            Fabric.with(this, new Crashlytics());
            Realm.init(this);
            // This default configuration must be set after Realm.init and before any
            // Realm.getDefaultInstance call, such as the one in realmDatabase.
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                    .name("ired.realm")
                    .build());
            Language.init(this);
            Bugfender.init(this, "YOUR_BUGFENDER_APP_KEY", false);
            Bugfender.enableCrashReporting();
            Bugfender.enableUIEventLogging(this);
            Bugfender.enableLogcatLogging();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  It use to copy realm database into runnable device
     */
    void realmDatabase(){
        Realm realm = Realm.getDefaultInstance();
        try {
            // The copy goes to the root of external storage. Any earlier file is removed because
            // writeCopyTo needs a target that does not exist yet.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/sample.realm");
            if (file.exists()) {
                file.delete();
            }
            realm.writeCopyTo(file);
            // No transaction is begun for the copy; committing none would throw.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.close();
        } catch (Exception e) {
            realm.close();
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context is attached before secondary dex
        // files are installed.
        MultiDex.install(this);
    }
}
