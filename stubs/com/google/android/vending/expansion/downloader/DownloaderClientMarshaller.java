package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;

/**
 * Stand-in for the Downloader Library's DownloaderClientMarshaller: it starts the download service
 * while the main expansion file of this versionCode is missing from the app's OBB folder.
 */
public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
                                                     Class<?> serviceClass) throws NameNotFoundException {
        String packageName = context.getPackageName();
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        if (new File(context.getObbDir(), "main." + versionCode + "." + packageName + ".obb").isFile()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass)
                .putExtra("notificationClient", notificationClient));
        return DOWNLOAD_REQUIRED;
    }
}
