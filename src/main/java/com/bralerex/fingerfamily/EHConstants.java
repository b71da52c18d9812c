/*
 * Holds the content URI of the expansion zip provider and the default video file name.
 */
package com.bralerex.fingerfamily;

import android.net.Uri;

public interface EHConstants {
    public static final String VIDEO_NAME = "aibietdedanh.mp4";
    public static final Uri CONTENT_URI = Uri.parse("content://com.bralerex.fingerfamily.EHZipUriProvider");
}
