/*
 * A results element grouping the result entries that appear directly beneath it; the list is null
 * when there are none.
 */
package com.galvimex.models.opta.f26;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Results {

    @ElementList(entry = "result", inline = true, required = false)
    private List<F26Result> result;

    public List<F26Result> getResult() {
        return result;
    }
}
