/*
 * Middle layer of the F26 feed: a content.body element whose results children are collected as
 * Results groups, left null when there are none.
 */
package com.galvimex.models.opta.f26;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ContentBody {

    @ElementList(entry = "results", inline = true, required = false)
    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }
}
