/*
 * Fills in a default share when the caller passes none, sends a plain-text share through the
 * system chooser, and finishes at once, so no screen of its own is ever shown.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.network.Request;
import com.lanmetro.fifi.util.SharedPreferenceConstants;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

/**
 * Shares a link through the phone's share sheet: the ShareDTO under "shareDate", or, when a caller gives none,
 * the app's download page in the app's language.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which the cast lets through to the default branch.
        ShareDTO share = (ShareDTO) getIntent().getSerializableExtra("shareDate");
        if (share == null) {
            share = new ShareDTO();
            share.title = getString(R.string.app_name);
            // Only a stored language of "en" picks EN_DOWN; any other value, including the empty
            // default when none is saved, picks DOWN.
            share.url = "en".equals(SharedPreferenceHelper.getString(SharedPreferenceConstants.SP_LANGUAGE, ""))
                    ? Request.EN_DOWN : Request.DOWN;
        }
        // The text puts the title and the link on two lines.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.title)
                .putExtra(Intent.EXTRA_TEXT, share.title + "\n" + share.url);
        startActivity(Intent.createChooser(send, share.title));
        // The chooser is a separate activity, so finishing here leaves the calling screen
        // underneath when the user returns.
        finish();
    }
}
