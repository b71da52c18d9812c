/*
 * Shows the clip names as a plain list and opens DetailPlayer on the tapped one, passing the name
 * in the "vname" extra. The adapter is built straight from CLIPS, so a list position is also an
 * index into that array. Back opens DialogExit, and only cancelling that dialog finishes this
 * activity.
 */
package com.bralerex.fingerfamily;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start: the menu of clips, in DetailPlayer's circular order. A tap plays that clip.
 */
public class MenuMain extends ListActivity {

    /**
     * The order matters beyond display: DetailPlayer.nextVideo steps through these same names and
     * wraps from the last to the first, which MenuMainTest checks name by name.
     */
    static final String[] CLIPS = {"brush_your_teeth", "color_songs_blue", "color_songs_brown",
            "color_songs_green", "color_songs_orange", "color_songs_purple", "color_songs_red",
            "color_songs_yellow", "finger_family_animal", "finger_family_egg",
            "finger_family_hippo", "fingers_five", "five_little_monkeys_jumping_on_the_bed",
            "hickory_dickory_doc", "johny_johny_yes_papa", "lets_go_to_the_park",
            "lets_play_in_the_park", "london_city", "numbers_song", "santa_is_coming",
            "sea_otter_nursery", "three_little_kittens", "wake_up",
            "wheels_on_the_busikenya_jungle_book",
            "wheels_on_the_busiwonders_of_the_world_for_kids"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CLIPS));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // DetailPlayer appends ".mp4" to the name.
        Intent intent = new Intent(this, DetailPlayer.class);
        // Position 3, for example, sends "color_songs_green".
        intent.putExtra("vname", CLIPS[position]);
        startActivity(intent);
    }

    /**
     * Back shows the exit dialog; cancelling it with Back leaves the app.
     */
    @Override
    public void onBackPressed() {
        DialogExit dialogExit = new DialogExit(this);
        // This listener is added here and not inside DialogExit, so a cancel ends only this
        // activity.
        dialogExit.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialogExit.show();
    }
}
