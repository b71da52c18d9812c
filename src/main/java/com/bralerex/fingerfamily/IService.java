package com.bralerex.fingerfamily;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The app's expansion file download service, started by AlarmReceiver while the main expansion
 * file is missing.
 */
public class IService extends DownloaderService {
}
