/*
 * Checks that the share screen hands a text to the system share chooser and closes. With a
 * ShareDTO extra it shares that title and link; without one it falls back to the download page.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.network.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareActivityTest extends StartScreenTest {

    /** The text the share sheet offers, after checking that the screen opened it and closed. */
    private static String sharedText(Intent intent) {
        ShareActivity share = open(ShareActivity.class, intent);
        Intent chooser = started(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.isFinishing());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesTheGivenLinkOrElseTheDownloadPage() {
        ShareDTO dto = new ShareDTO();
        dto.title = "一起来骑行";
        dto.url = "https://example.org/invite/FIFI01";
        Intent withExtra = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareDate", dto);
        // Title and link are joined by a newline.
        assertEquals("一起来骑行\nhttps://example.org/invite/FIFI01", sharedText(withExtra));

        String text = sharedText(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
        // The download link is checked only as the last line; what comes before it is not fixed
        // here.
        assertTrue(text, text.endsWith("\n" + Request.DOWN));
    }
}
