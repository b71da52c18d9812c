/*
 * Drives DetailPlayer under Robolectric. open() builds the activity with a "vname" extra and keeps
 * its VideoView and that view's shadow. Because nothing really plays, each test fires the
 * completion listener by hand. It then moves the paused main looper's clock to run the delayed
 * countdown. The ad counter is read back from the "ABCSong" preferences, so every assertion on it
 * sees what DetailPlayer wrote, not a field.
 */
package com.bralerex.fingerfamily;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailPlayerTest {
    /**
     * The main looper is paused, so posted and delayed messages run only when a test calls idle or
     * idleFor.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private DetailPlayer player;
    private VideoView videoView;
    private ShadowVideoView video;

    private void open(String vname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPlayer.class);
        player = Robolectric.buildActivity(DetailPlayer.class, intent.putExtra("vname", vname))
                .setup().get();
        videoView = player.findViewById(R.id.vv);
        video = shadowOf(videoView);
    }

    /**
     * Gives -1 when "enableAd" was never written, so a missing write can't pass for a written 0.
     */
    private int enableAd() {
        return player.getSharedPreferences("ABCSong", 0).getInt("enableAd", -1);
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void playsClipFullScreenAndCountsStartsAndCompletions() {
        open("wake_up");
        // The URI is CONTENT_URI, "/", the name and ".mp4", which is the path the provider in
        // ExpansionTest resolves.
        assertEquals(EHConstants.CONTENT_URI + "/wake_up.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(player.getResources().getDisplayMetrics().widthPixels,
                videoView.getLayoutParams().width);
        assertEquals(player.getResources().getDisplayMetrics().heightPixels,
                videoView.getLayoutParams().height);
        // VideoView has no getter for its controller, so the private field is read by reflection.
        assertTrue(ReflectionHelpers.getField(videoView, "mMediaController") instanceof MediaController);
        // Traced through this test, the counter goes 1 on start, 2 on completion, 3 on the next
        // start from the thumbnail, then wraps to 0 on the following completion.
        assertEquals(1, enableAd());

        // A null MediaPlayer is passed since Robolectric has none to give.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(2, enableAd());
        player.findViewById(R.id.imgNextVideo).performClick();
        assertEquals(3, enableAd());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(0, enableAd());
    }

    @Test
    public void withoutExtrasPlaysDefaultClipWithOneExtension() {
        // Without extras the player falls back to "aibietdedanh", and the assertion shows ".mp4"
        // is added only once.
        player = Robolectric.buildActivity(DetailPlayer.class).setup().get();
        assertEquals(EHConstants.CONTENT_URI + "/aibietdedanh.mp4",
                shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoURIString());
    }

    @Test
    public void completionShowsNextThumbnailCountsDownAndPlaysNextAfterSixSeconds() {
        open("wake_up");
        video.getOnCompletionListener().onCompletion(null);
        ImageView thumbnail = player.findViewById(R.id.imgNextVideo);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.INVISIBLE, videoView.getVisibility());
        // The clip after "wake_up" in the circular order is "wheels_on_the_busikenya_jungle_book",
        // so its drawable is shown as the thumbnail.
        assertEquals(R.drawable.wheels_on_the_busikenya_jungle_book,
                shadowOf(thumbnail.getBackground()).getCreatedFromResId());
        // The thumbnail is half the screen width wide and a third of it high, taken from
        // Utils.width and not from the view's parent.
        assertEquals(Utils.width / 2, thumbnail.getLayoutParams().width);
        assertEquals(Utils.width / 3, thumbnail.getLayoutParams().height);
        assertEquals("Next video", title());

        looper.idleFor(Duration.ofSeconds(1));
        // The first countdown number is read rather than fixed, and one second later it must be
        // exactly one less.
        int left = Integer.parseInt(title().substring("Next video will start in ".length()));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("Next video will start in " + (left - 1), title());
        // Five seconds after completion the old clip is still set, and the next clip starts at the
        // sixth second.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(EHConstants.CONTENT_URI + "/wake_up.mp4", video.getVideoURIString());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(EHConstants.CONTENT_URI + "/wheels_on_the_busikenya_jungle_book.mp4",
                video.getVideoURIString());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
    }

    @Test
    public void thumbnailTapPlaysNextAtOnceAndCountdownThenStartsNothing() {
        // The last clip wraps to the first, "brush_your_teeth".
        open("wheels_on_the_busiwonders_of_the_world_for_kids");
        video.getOnCompletionListener().onCompletion(null);
        player.findViewById(R.id.imgNextVideo).performClick();
        assertEquals(EHConstants.CONTENT_URI + "/brush_your_teeth.mp4", video.getVideoURIString());
        assertEquals(3, enableAd());
        // Waiting past the six-second countdown leaves the counter at 3, so the countdown doesn't
        // start a second clip after a tap.
        looper.idleFor(Duration.ofSeconds(7));
        assertEquals(3, enableAd());
    }

    @Test
    public void backAsksBeforeReturningToMenu() {
        open("wake_up");
        player.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(dialog).getTitle().toString());
        assertEquals("Back to menu ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the work that the button click posts, such as the dismissal.
        looper.idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());

        // The completion raises the counter to 2 first, so that the check after Back shows that
        // the seven seconds idled later start no countdown clip.
        video.getOnCompletionListener().onCompletion(null);
        player.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertEquals(MenuMain.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertNotNull(player.interstitialAd);
        // After the positive button, the seven idle seconds must leave the counter at 2.
        looper.idleFor(Duration.ofSeconds(7));
        assertEquals(2, enableAd());
    }
}
