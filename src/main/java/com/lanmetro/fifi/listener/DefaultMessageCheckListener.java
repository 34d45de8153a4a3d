/*
 * Implements the message-check listener with a gymInviteTotal method that ignores the total.
 */
package com.lanmetro.fifi.listener;

import com.lanmetro.fifi.util.MessageManager;

public class DefaultMessageCheckListener implements MessageManager.MessageCheckListener{
    @Override
    public void gymInviteTotal(int total) {

    }
}
