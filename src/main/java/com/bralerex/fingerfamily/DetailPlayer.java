/*
 * Full-screen player for a fixed cycle of clips read from the expansion zip through
 * EHConstants.CONTENT_URI. onCreate sizes the VideoView to the display, loads a banner and an
 * interstitial ad, takes the clip name from the "vname" extra, and calls startVideoPlayback. When
 * a clip ends, nextVideo advances vname and a six-second MyCountDownTimer shows the next clip's
 * thumbnail with a countdown. Either the timer finishing or a tap on the thumbnail calls
 * startVideoPlayback again. The callbacks share vname, timerHasStarted and the "enableAd" counter
 * in the "ABCSong" preferences.
 */
package com.bralerex.fingerfamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DetailPlayer extends Activity {

    private VideoView videoView;
    /**
     * Base name of the current clip. startVideoPlayback appends ".mp4" to it, and nextVideo and
     * setNextVideoThumbnail match it against the same list of names.
     */
    String vname = "";

    public InterstitialAd interstitialAd;
    private AdView mAdView;
    public SharedPreferences sp;

    /**
     * Created once in onCreate. It is started when a clip completes and cancelled on every
     * playback start and when leaving for the menu.
     */
    private CountDownTimer countDownTimer;
    private final long interval = 1000;
    ImageView imgNextVideo;
    TextView title;
    /**
     * True only while the post-clip countdown is meant to lead into the next clip; onFinish checks
     * it before restarting playback.
     */
    private boolean timerHasStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws; the
        // fullscreen flag hides the status bar as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplayer);
        // Stretch the VideoView to the full screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        videoView = findViewById(R.id.vv);

        imgNextVideo = findViewById(R.id.imgNextVideo);
        title = findViewById(R.id.title);
        imgNextVideo.setVisibility(View.INVISIBLE);
        title.setVisibility(View.INVISIBLE);

        // The cast requires the VideoView's parent in activity_videoplayer to be a RelativeLayout;
        // any other parent throws ClassCastException here.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView
                .getLayoutParams();

        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.leftMargin = 0;

        videoView.setLayoutParams(params);
        videoView.setMinimumWidth(params.width);
        videoView.setMinimumHeight(params.height);

        // 6000 ms in total with a tick every interval (1000 ms), so the countdown text steps down
        // one whole second per tick.
        countDownTimer = new MyCountDownTimer(6000, interval);
        // quang cao

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0C7B3BA2A297F43BD446DDEFB0C7B4AB")
                .addTestDevice("10A20F18A42B22506B8514C12F9AEA79")
                .addTestDevice("68D5B5BDD79FAA96BA9163ABE0CE112B").addTestDevice("3DA30158F6584EB9ABE183E1CC22A8A1")
                .addTestDevice("0E0093D7F7CBFC460A32BB937E97B89C").addTestDevice("668FD9E350FFB0E29677367D35C7C3C3")
                .addTestDevice("163E25D094C48CA18DF0A3EB33CC8630").build();
        mAdView.loadAd(adRequest);
        // The interstitial loaded here is shown only from the YES button in askBackToMenu.
        loadInterstitial();

        Bundle b = getIntent().getExtras();

        // With no extras at all the default clip is used. With extras lacking "vname", getString
        // gives null, and nextVideo's catch later resets the cycle to brush_your_teeth.
        if (b == null) {
            // This name matches no branch in nextVideo or setNextVideoThumbnail, so when it
            // finishes vname stays the same and the same clip is offered again.
            vname = "aibietdedanh";
        } else {
            vname = b.getString("vname");
        }

        startVideoPlayback();

    }

    /**
     * Moves vname one step along a fixed cycle, for example color_songs_yellow to
     * finger_family_animal, and wraps from the last name back to brush_your_teeth. An unknown name
     * is left as it is. A clip added here also needs a branch in setNextVideoThumbnail and a
     * drawable of the same name.
     */
    public void nextVideo() {
        try {
            if (vname.equals("brush_your_teeth")) {
                vname = "color_songs_blue";
            } else if (vname.equals("color_songs_blue")) {
                vname = "color_songs_brown";
            } else if (vname.equals("color_songs_brown")) {
                vname = "color_songs_green";
            } else if (vname.equals("color_songs_green")) {
                vname = "color_songs_orange";
            } else if (vname.equals("color_songs_orange")) {
                vname = "color_songs_purple";
            } else if (vname.equals("color_songs_purple")) {
                vname = "color_songs_red";
            } else if (vname.equals("color_songs_red")) {
                vname = "color_songs_yellow";
            } else if (vname.equals("color_songs_yellow")) {
                vname = "finger_family_animal";
            } else if (vname.equals("finger_family_animal")) {
                vname = "finger_family_egg";
            } else if (vname.equals("finger_family_egg")) {
                vname = "finger_family_hippo";
            } else if (vname.equals("finger_family_hippo")) {
                vname = "fingers_five";
            } else if (vname.equals("fingers_five")) {
                vname = "five_little_monkeys_jumping_on_the_bed";
            } else if(vname.equals("five_little_monkeys_jumping_on_the_bed")){
                vname = "hickory_dickory_doc";
            }else if(vname.equals("hickory_dickory_doc")){
                vname = "johny_johny_yes_papa";
            }else if(vname.equals("johny_johny_yes_papa")){
                vname = "lets_go_to_the_park";
            }else if(vname.equals("lets_go_to_the_park")){
                vname = "lets_play_in_the_park";
            }else if(vname.equals("lets_play_in_the_park")){
                vname = "london_city";
            }else if(vname.equals("london_city")){
                vname = "numbers_song";
            }else if(vname.equals("numbers_song")){
                vname = "santa_is_coming";
            }else if(vname.equals("santa_is_coming")){
                vname = "sea_otter_nursery";
            }else if(vname.equals("sea_otter_nursery")){
                vname = "three_little_kittens";
            }
            else if(vname.equals("three_little_kittens")){
                vname = "wake_up";
            }
            else if(vname.equals("wake_up")){
                vname = "wheels_on_the_busikenya_jungle_book";
            }
            else if(vname.equals("wheels_on_the_busikenya_jungle_book")){
                vname = "wheels_on_the_busiwonders_of_the_world_for_kids";
            }
            else if(vname.equals("wheels_on_the_busiwonders_of_the_world_for_kids")){
                // Last clip in the cycle; wrapping here makes playback loop forever.
                vname = "brush_your_teeth";
            }
        } catch (Exception e) {
            // Reached when vname is null, because equals is then called on null; the cycle
            // restarts at the first clip.
            vname = "brush_your_teeth";
        }
    }

    /**
     * Points the VideoView at vname's clip, starts it and installs the completion handler. The
     * same path runs on first launch, on a thumbnail tap and when the countdown ends. Any
     * exception is swallowed, so a failure leaves the player idle with no message.
     */
    private void startVideoPlayback() {
        try {
            sp = getApplicationContext().getSharedPreferences("ABCSong", MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            int enableAd = sp.getInt("enableAd", 0);

            // The counter cycles 0, 1, 2, 3, 0: values below 3 go up by one and 3 resets to 0.
            // commit writes synchronously before playback begins.
            if (enableAd < 3) {
                enableAd += 1;
                e.putInt("enableAd", enableAd);
                e.commit();
            } else {
                e.putInt("enableAd", 0);
                e.commit();
            }


            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            videoView.setVideoURI(Uri.parse(EHConstants.CONTENT_URI + "/" + vname + ".mp4"));

            videoView.start();

            // Registered again on each call and replaces the previous listener, so only one
            // completion handler is ever active.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    sp = getApplicationContext().getSharedPreferences("ABCSong", MODE_PRIVATE);
                    SharedPreferences.Editor e = sp.edit();
                    int enableAd = sp.getInt("enableAd", 0);

                    // This is the same step as at playback start, so each clip moves the counter
                    // twice. Start from 0 gives 1 and completion gives 2; the next clip then gives
                    // 3 and then 0.
                    if (enableAd < 3) {
                        enableAd += 1;
                        e.putInt("enableAd", enableAd);
                        e.commit();
                    } else {
                        e.putInt("enableAd", 0);
                        e.commit();
                    }

                    // Order matters here. vname must advance before setNextVideoThumbnail so the
                    // thumbnail shows the upcoming clip, not the finished one.
                    nextVideo();
                    // The timer and flag are set together, so onFinish will start the clip that
                    // nextVideo just selected.
                    countDownTimer.start();
                    timerHasStarted = true;
                    setNextVideoThumbnail();
                    title.setText("Next video");
                    imgNextVideo.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    // The thumbnail is half of Utils.width wide and a third of it high; a width of
                    // 1080 gives 540 by 360.
                    imgNextVideo.getLayoutParams().width = Utils.width / 2;
                    imgNextVideo.getLayoutParams().height = Utils.width / 3;

                    // Hiding the video reveals the thumbnail and countdown title in its place.
                    videoView.setVisibility(View.INVISIBLE);
                    // A tap skips the rest of the countdown. startVideoPlayback then cancels the
                    // timer, so no second start follows.
                    imgNextVideo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            imgNextVideo.setVisibility(View.INVISIBLE);
                            title.setVisibility(View.INVISIBLE);
                            videoView.setVisibility(View.VISIBLE);
                            startVideoPlayback();
                        }
                    });
                }
            });

            // Cancelling here stops a countdown still running after a tap. Clearing the flag keeps
            // a later onFinish from restarting playback.
            countDownTimer.cancel();
            timerHasStarted = false;
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing the activity directly.
        askBackToMenu();

    }

    public void askBackToMenu() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailPlayer.this);
        // Setting Dialog Title
        alertDialog.setTitle("Alert");

        // Setting Dialog Message
        alertDialog.setMessage("Back to menu ?");


        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            // Opens the menu and cancels the countdown so onFinish cannot restart playback in the
            // finishing activity. It then shows the interstitial only if loading has already
            // completed.
            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(getApplicationContext(), MenuMain.class));
                countDownTimer.cancel();
                finish();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds and loads the interstitial on a later pass of the current thread's message loop,
     * because it posts with zero delay to a Handler created on the calling thread, which is the
     * main thread when called from onCreate. The listener callbacks are empty, so nothing reloads
     * the ad after it closes or fails. Errors are swallowed.
     */
    public void loadInterstitial() {
        try {
            Handler handler = new Handler();
            Runnable runnableCode = new Runnable() {
                @Override
                public void run() {
                    try {
                        interstitialAd = new InterstitialAd(DetailPlayer.this);
                        // The ad unit id comes from the intertialskey string resource.
                        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialskey));
                        interstitialAd
                                .setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Code to be executed when an ad finishes loading.
                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                        // Code to be executed when the user has left the app.
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // Code to be executed when an ad request fails.
                                    }
                                });
                        // Create ad request.
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice("0C7B3BA2A297F43BD446DDEFB0C7B4AB")
                                .addTestDevice("10A20F18A42B22506B8514C12F9AEA79")
                                .addTestDevice("68D5B5BDD79FAA96BA9163ABE0CE112B")
                                .addTestDevice("3DA30158F6584EB9ABE183E1CC22A8A1")
                                .addTestDevice("0E0093D7F7CBFC460A32BB937E97B89C")
                                .addTestDevice("668FD9E350FFB0E29677367D35C7C3C3")
                                .build();

                        // Begin loading your interstitial.
                        interstitialAd.loadAd(adRequest);
                    } catch (Exception e) {
                    }


                }
            };

            handler.postDelayed(runnableCode, 0);
        } catch (Exception e) {
        }

    }

    /**
     * An inner class so it can reach the activity's views, timerHasStarted and startVideoPlayback.
     * Ending the countdown behaves like tapping the thumbnail.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Checking the flag means a finish arriving after playback has already restarted does
            // nothing.
            if (timerHasStarted) {
                imgNextVideo.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                startVideoPlayback();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are whole, by integer division; 4200 ms remaining shows 4.
            title.setText("Next video will start in " + millisUntilFinished / 1000);
        }
    }

    /**
     * Sets imgNextVideo's background to the drawable with the same name as vname. A name with no
     * branch, such as the default clip, leaves the previous background in place.
     */
    public void setNextVideoThumbnail() {
        if (vname.equals("brush_your_teeth")) {
            imgNextVideo.setBackgroundResource(R.drawable.brush_your_teeth);
        } else if (vname.equals("color_songs_blue")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_blue);
        } else if (vname.equals("color_songs_brown")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_brown);
        } else if (vname.equals("color_songs_green")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_green);
        } else if (vname.equals("color_songs_orange")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_orange);
        } else if (vname.equals("color_songs_purple")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_purple);
        } else if (vname.equals("color_songs_red")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_red);
        } else if (vname.equals("color_songs_yellow")) {
            imgNextVideo.setBackgroundResource(R.drawable.color_songs_yellow);
        } else if (vname.equals("finger_family_animal")) {
            imgNextVideo.setBackgroundResource(R.drawable.finger_family_animal);
        } else if (vname.equals("finger_family_egg")) {
            imgNextVideo.setBackgroundResource(R.drawable.finger_family_egg);
        } else if (vname.equals("finger_family_hippo")) {
            imgNextVideo.setBackgroundResource(R.drawable.finger_family_hippo);
        } else if (vname.equals("fingers_five")) {
            imgNextVideo.setBackgroundResource(R.drawable.fingers_five);
        } else if(vname.equals("five_little_monkeys_jumping_on_the_bed")){
            imgNextVideo.setBackgroundResource(R.drawable.five_little_monkeys_jumping_on_the_bed);
        }else if(vname.equals("hickory_dickory_doc")){
            imgNextVideo.setBackgroundResource(R.drawable.hickory_dickory_doc);
        }else if(vname.equals("johny_johny_yes_papa")){
            imgNextVideo.setBackgroundResource(R.drawable.johny_johny_yes_papa);
        }else if(vname.equals("lets_go_to_the_park")){
            imgNextVideo.setBackgroundResource(R.drawable.lets_go_to_the_park);
        }else if(vname.equals("lets_play_in_the_park")){
            imgNextVideo.setBackgroundResource(R.drawable.lets_play_in_the_park);
        }else if(vname.equals("london_city")){
            imgNextVideo.setBackgroundResource(R.drawable.london_city);
        }else if(vname.equals("numbers_song")){
            imgNextVideo.setBackgroundResource(R.drawable.numbers_song);
        }else if(vname.equals("santa_is_coming")){
            imgNextVideo.setBackgroundResource(R.drawable.santa_is_coming);
        }else if(vname.equals("sea_otter_nursery")){
            imgNextVideo.setBackgroundResource(R.drawable.sea_otter_nursery);
        }
        else if(vname.equals("three_little_kittens")){
            imgNextVideo.setBackgroundResource(R.drawable.three_little_kittens);
        }
        else if(vname.equals("wake_up")){
            imgNextVideo.setBackgroundResource(R.drawable.wake_up);
        }
        else if(vname.equals("wheels_on_the_busikenya_jungle_book")){
            imgNextVideo.setBackgroundResource(R.drawable.wheels_on_the_busikenya_jungle_book);
        }
        else if(vname.equals("wheels_on_the_busiwonders_of_the_world_for_kids")){
            imgNextVideo.setBackgroundResource(R.drawable.wheels_on_the_busiwonders_of_the_world_for_kids);
        }

    }

}
