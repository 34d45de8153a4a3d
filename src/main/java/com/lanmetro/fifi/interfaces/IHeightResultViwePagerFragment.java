/*
 * Declares loadMore and reFresh commands plus a nested loadFinish completion callback.
 */
package com.lanmetro.fifi.interfaces;

public interface IHeightResultViwePagerFragment {

    void loadMore();
    void reFresh();

    interface OnFragmentLoadFinish{
        void loadFinish();
    }

}
