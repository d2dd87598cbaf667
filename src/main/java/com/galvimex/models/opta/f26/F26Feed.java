/*
 * Parses the feed root and flattens its nested content.item, content.body, results and result
 * elements into one list of F26Result.
 */
package com.galvimex.models.opta.f26;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "feed", strict = false)
public class F26Feed {

    @Element(name = "content.item", required = false)
    private ContentItem contentItem;

    /**
     * Builds a fresh list on each call. A missing level at any depth yields an empty list, and
     * Results groups without result entries are skipped.
     */
    public List<F26Result> getResults() {
        List<F26Result> results = new ArrayList<>();
        if (contentItem != null && contentItem.getContentBody() != null && contentItem.getContentBody().getResults() != null) {
            for (Results result : contentItem.getContentBody().getResults()) {
                if (result.getResult() != null) {
                    results.addAll(result.getResult());
                }
            }
        }
        return results;
    }
}
