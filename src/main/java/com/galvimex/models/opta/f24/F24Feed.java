/*
 * Root of the parsed F24 feed: a Games element whose Game children become F24Game objects, with
 * anything else in it ignored.
 */
package com.galvimex.models.opta.f24;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Games", strict = false)
public class F24Feed {

    @ElementList(entry = "Game", inline = true)
    private List<F24Game> games;

    public List<F24Game> getGames() {
        return games;
    }
}
