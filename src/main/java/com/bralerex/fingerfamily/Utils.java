package com.bralerex.fingerfamily;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class Utils {
    /**
     * Screen width in pixels, read by DetailPlayer for the next clip's thumbnail and by the dialogs.
     */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * Must be called before the dialog's content is set.
     */
    public static void initDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sizes the dialog's panel to four fifths of the screen width and three fifths of it high.
     */
    public static void resizeDialogAd(LinearLayout linearLayout) {
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = width * 4 / 5;
        params.height = width * 3 / 5;
        linearLayout.setLayoutParams(params);
    }
}
