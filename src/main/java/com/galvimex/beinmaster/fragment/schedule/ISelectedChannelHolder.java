/*
 * Lets a host activity receive the chosen EPG channel and show its live screen.
 */
package com.galvimex.beinmaster.fragment.schedule;

import com.galvimex.beinmaster.bo.tucano.EPGChannel;

public interface ISelectedChannelHolder {
    void showLiveScreen();

    void setChannel(EPGChannel channel);

    EPGChannel getChannel();
}
