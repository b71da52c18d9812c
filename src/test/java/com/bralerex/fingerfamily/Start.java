/*
 * Resolves the activity that the manifest marks as MAIN and LAUNCHER, then runs it through its
 * whole startup. After idling the main looper so posted work runs, it walks the window's view tree
 * depth first and prints the text of each shown TextView. Nothing is asserted, so it fails only if
 * startup throws.
 */
package com.bralerex.fingerfamily;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example, not a test: starts the app in Robolectric as Android's launcher does and prints the
 * texts that its screen shows. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest, so changing the launcher activity there changes what
        // this prints.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Subclasses of TextView such as buttons are printed too, and a hidden one is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a hidden group are still visited, but isShown is false for them, so
                // none is printed.
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
