/*
 * Holds a list of goal messages as a cache object of the GOALS kind, and hands back the list
 * reference given to the constructor.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.opta.f13.Message;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;

import java.util.ArrayList;

public class GoalsVariableCache implements CacheItem {

    private ArrayList<Message> messages;

    /**
     * The no-argument form leaves messages null, so getMessages returns null on the empty instance
     * that the manager falls back to.
     */
    public GoalsVariableCache() {}

    public GoalsVariableCache(ArrayList<Message> messages) {
        this.messages = messages;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.GOALS;
    }

    public ArrayList<Message> getMessages() {
        return this.messages;
    }

    public void setMessages(SoccerFeed feed) {
        this.messages = this.messages;
    }
}
