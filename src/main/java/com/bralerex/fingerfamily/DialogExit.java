/*
 * Dialog built from the dialog_pause layout, with its root layout resized by Utils. It keeps the
 * creating Activity so it can open store pages, and it scales image resources into ImageViews. The
 * context passed in must be an Activity, because the constructor casts it.
 */
package com.bralerex.fingerfamily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DialogExit extends Dialog {
    Activity activity;

    public DialogExit(Context context) {
        super(context);
        Utils.initDialog(this);
        activity = (Activity) context;

        setContentView(R.layout.dialog_pause);

        LinearLayout linearLayout = this.findViewById(R.id.main);
        Utils.resizeDialogAd(linearLayout);

    }

    public void openLink(String packagename) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + packagename));
        activity.startActivity(i);
    }

    /**
     * Decodes the resource already fitted to the target size, scales it again with FIT, then
     * recycles the decoded bitmap before showing the result.
     */
    protected void scaleImage(int id, ImageView imgView, int width, int height) {
        Bitmap bitmapOrg = Utilities.decodeResource(getContext().getResources(), id,
                width, height, Utilities.ScalingLogic.FIT);

        Bitmap resizedBitmap = Utilities.createScaledBitmap(bitmapOrg, width, height,
                Utilities.ScalingLogic.FIT);

        bitmapOrg.recycle();
        imgView.setImageBitmap(resizedBitmap);
    }
}
