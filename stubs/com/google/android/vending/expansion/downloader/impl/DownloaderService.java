package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Downloader Library's DownloaderService. The real service gets the expansion
 * files' addresses from Google Play's licensing server, which can't be had here: this one
 * downloads nothing and stops itself.
 */
public abstract class DownloaderService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
