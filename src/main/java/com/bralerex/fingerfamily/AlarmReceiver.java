/*
 * Handles an alarm broadcast by asking the expansion-file downloader library to restart its
 * download service, IService, if a download is still required, and prints the stack trace when the
 * package lookup fails.
 */
package com.bralerex.fingerfamily;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderClientMarshaller
                    .startDownloadServiceIfRequired(context, intent,
                            IService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
