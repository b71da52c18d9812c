/*
 * Serves an entry by copying it out of the main zip into the cache folder, whereas the library's
 * provider gives a descriptor into the zip file itself.
 */
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the APK Expansion Zip Library's APEZProvider. It serves content://<authority>/<entry>
 * from the app's main expansion zip, main.<versionCode>.<package>.obb in the OBB folder, by copying
 * the entry into the cache folder, once for each version of the zip, and opening that copy.
 */
public abstract class APEZProvider extends ContentProvider {

    public abstract String getAuthority();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Context context = getContext();
        String name = uri.getPath().substring(1);
        File copy = new File(new File(context.getCacheDir(), getAuthority()), name);
        try {
            int versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            File main = new File(context.getObbDir(),
                    "main." + versionCode + "." + context.getPackageName() + ".obb");
            try (ZipFile zip = new ZipFile(main)) {
                ZipEntry entry = zip.getEntry(name);
                if (entry == null) {
                    throw new FileNotFoundException(name + " is not in " + main);
                }
                if (copy.length() != entry.getSize()
                        || copy.lastModified() < main.lastModified()) {
                    copy.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new FileOutputStream(copy)) {
                        byte[] buffer = new byte[65536];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // This stub returns null, while the library's provider returns a cursor listing the
        // expansion zip's entries.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
