/*
 * Checks the expansion-file path end to end under Robolectric. Each test starts with no main
 * expansion file in a mock OBB folder, then writes one as a zip holding a single "wake_up.mp4"
 * entry. The player's content URI must fail to open before that zip exists and read the entry's
 * bytes after it. AlarmReceiver must start IService only while the file is missing.
 */
package com.bralerex.fingerfamily;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File mainExpansion;

    @Before
    public void mountObbFolder() {
        // addExternalDir gives getObbDir a folder on the mocked external storage.
        ShadowEnvironment.addExternalDir("external");
        // The name assumes versionCode 1 and follows the pattern main.<versionCode>.<package>.obb
        // that the provider and DownloaderClientMarshaller build.
        mainExpansion = new File(app.getObbDir(), "main.1.com.bralerex.fingerfamily.obb");
        // Robolectric keeps the external storage folder from one test to the next.
        mainExpansion.delete();
    }

    private void writeMainExpansion() throws Exception {
        // The OBB folder may not exist yet, so it is created before the stream opens.
        mainExpansion.getParentFile().mkdirs();
        // Closing the zip writes its central directory, without which ZipFile could not open the
        // file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mainExpansion))) {
            zip.putNextEntry(new ZipEntry("wake_up.mp4"));
            zip.write("wake up clip".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void playerUriReadsEntryOfMainExpansionZip() throws Exception {
        Intent intent = new Intent(app, DetailPlayer.class).putExtra("vname", "wake_up");
        DetailPlayer player = Robolectric.buildActivity(DetailPlayer.class, intent).setup().get();
        Uri uri = Uri.parse(shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoURIString());
        ContentResolver resolver = app.getContentResolver();
        // With no zip, the provider's IOException surfaces here as FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri));

        writeMainExpansion();
        assertEquals("wake up clip", read(resolver.openInputStream(uri)));
        // openAssetFileDescriptor goes through the same openFile, so both paths must give the
        // entry's bytes.
        assertEquals("wake up clip",
                read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        // An entry missing from an existing zip is also a FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.parse(EHConstants.CONTENT_URI + "/numbers_song.mp4")));
    }

    @Test
    public void alarmStartsDownloadServiceOnlyWhileMainExpansionIsMissing() throws Exception {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // idle delivers the broadcast, so the receiver runs before the service queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        writeMainExpansion();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes what it returns, so null here means the second broadcast
        // started nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
