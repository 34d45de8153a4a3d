/*
 * Checks that the signed-in user's system message list shows the server's two messages with the
 * newer one first.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.SystemMessagesDTO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SystemMessageListActivityTest extends ProfileScreenTest {

    @Test
    public void theSystemMessagesShowNewestFirst() throws Exception {
        signInNewUser();
        SystemMessageListActivity messages = open(SystemMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class));
        ListView list = messages.findViewById(R.id.listView);
        // Messages load asynchronously, so the test waits for any rows and then requires exactly
        // two.
        idleUntil(() -> list.getCount() > 0);
        assertEquals(2, list.getCount());
        assertEquals("新课程上线", ((SystemMessagesDTO.ListBean) list.getItemAtPosition(0)).title);
        assertEquals("欢迎来到FiFi", ((SystemMessagesDTO.ListBean) list.getItemAtPosition(1)).title);
    }
}
