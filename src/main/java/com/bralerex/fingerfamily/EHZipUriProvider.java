/*
 * Serves files from the app's expansion zip under an authority that matches
 * EHConstants.CONTENT_URI.
 */
package com.bralerex.fingerfamily;

import com.android.vending.expansion.zipfile.APEZProvider;

public class EHZipUriProvider extends APEZProvider {

    @Override
    public String getAuthority() {
        return "com.bralerex.fingerfamily.EHZipUriProvider";
    }

}
