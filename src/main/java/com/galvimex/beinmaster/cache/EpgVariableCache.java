/*
 * Cache entry of type EPG that carries a list of EPG channels and, when built with the
 * two-argument constructor, one selected channel; the no-argument constructor starts with an empty
 * list.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.tucano.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public class EpgVariableCache implements CacheItem {
    private List<EPGChannel> listEPGChannels;
    private EPGChannel       channelEPG;

    public EpgVariableCache(List<EPGChannel> listEPGChannels) {
        this.listEPGChannels = listEPGChannels;
    }

    @Override
    public CacheItemType getCacheItemType() {
        return CacheItemType.EPG;
    }

    /**
     * Null unless the two-argument constructor supplied it.
     */
    public EPGChannel getChannelEPG() {
        return channelEPG;
    }

    public List<EPGChannel> getListEPGChannels() {
        return listEPGChannels;
    }

    public EpgVariableCache(List<EPGChannel> listEPGChannels, EPGChannel channelEPG) {
        this.listEPGChannels = listEPGChannels;
        this.channelEPG = channelEPG;
    }

    public EpgVariableCache() {
        listEPGChannels = new ArrayList<>();
    }
}
