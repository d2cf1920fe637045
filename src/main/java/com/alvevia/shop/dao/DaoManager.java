package com.alvevia.shop.dao;

import android.content.Context;

/**
 * The one connection to the app's GreenDAO database ("shop.db": search history and the store
 * application draft). It opens on the first getDaoSession after init, and closeConnection closes
 * it; the next getDaoSession opens it again.
 */
public class DaoManager {
    private static final String DB_NAME = "shop.db";
    private static final DaoManager manager = new DaoManager();

    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return manager;
    }

    /** Keeps the application context; another application (a new run) gets a new connection. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            closeConnection();
            this.context = app;
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public synchronized void closeConnection() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }
}
