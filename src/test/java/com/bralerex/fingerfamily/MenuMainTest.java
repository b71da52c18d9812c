/*
 * Tests MenuMain and the DialogExit it opens. The list is checked against DetailPlayer.nextVideo's
 * circular order, and a tap is checked for the intent it sends. The exit dialog is checked for its
 * size from Utils.width and for ending the app on cancel. DialogExit's store link and its
 * aspect-kept image scaling are tested directly, without showing the dialog.
 */
package com.bralerex.fingerfamily;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started menu.
     */
    private final MenuMain menu = Robolectric.setupActivity(MenuMain.class);

    @Test
    public void listsClipsInPlayerOrderAndTapOpensPlayerOnTappedClip() {
        ListView list = menu.getListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(25, adapter.getCount());
        assertEquals("brush_your_teeth", adapter.getItem(0));
        // The player is only constructed, never launched, because the loop uses nothing but vname
        // and nextVideo.
        DetailPlayer player = new DetailPlayer();
        // For each index i the next name must be item i+1, and item 24 must lead to item 0.
        for (int i = 0; i < 25; i++) {
            player.vname = (String) adapter.getItem(i);
            player.nextVideo();
            assertEquals(adapter.getItem((i + 1) % 25), player.vname);
        }
        // A name not in the list is left as it is.
        player.vname = "not_a_clip";
        player.nextVideo();
        assertEquals("not_a_clip", player.vname);

        shadowOf(list).performItemClick(3);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetailPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("color_songs_green", started.getStringExtra("vname"));
    }

    @Test
    public void backShowsExitDialogSizedFromScreenWidthAndItsCancelLeaves() {
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogExit);
        assertTrue(dialog.isShowing());
        // Utils.width is read once from the system resources, and under Robolectric that equals
        // the activity's display width.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels, Utils.width);
        assertEquals(Utils.width * 4 / 5, dialog.findViewById(R.id.main).getLayoutParams().width);
        assertTrue(dialog.findViewById(R.id.main).isShown());

        // Back on the dialog cancels it, which runs MenuMain's cancel listener once the looper is
        // idled.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitDialogOpensStoreListing() {
        new DialogExit(menu).openLink("some.package");
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=some.package", started.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaleImageShowsDrawableFittedWithAspectKept() {
        ImageView imageView = new ImageView(menu);
        // Fitting into 30×30 gives 30×20, so the drawable's width is one and a half times its
        // height.
        new DialogExit(menu).scaleImage(R.drawable.color_songs_red, imageView, 30, 30);
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        Bitmap source = BitmapFactory.decodeResource(menu.getResources(), R.drawable.color_songs_red);
        // Comparing a pixel with the source shows the image was really drawn and is not an empty
        // bitmap.
        assertEquals(source.getPixel(0, 0), shown.getPixel(15, 10));
    }
}
