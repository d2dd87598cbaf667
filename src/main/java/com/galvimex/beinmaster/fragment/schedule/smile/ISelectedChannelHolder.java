/*
 * Lets the host hold the chosen channel and show its live screen.
 */
package com.galvimex.beinmaster.fragment.schedule.smile;

import com.galvimex.beinmaster.bo.epg.ChannelEPG;

public interface ISelectedChannelHolder {

    ChannelEPG getChannel();

    void setChannel(ChannelEPG channel);

    void showLiveScreen();
}
