/*
 * Declares keyboard callbacks: dismissal with a message and a bottom-position change.
 */
package com.lanmetro.fifi.interfaces;

public interface IKeyBoard {

    void onDismiss(String msg);
    void viewChange(int bottom);
}
