/*
 * Wraps the content.body element inside content.item; the body stays null if that element is
 * missing.
 */
package com.galvimex.models.opta.f26;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ContentItem {

    @Element(name = "content.body", required = false)
    private ContentBody contentBody;

    public ContentBody getContentBody() {
        return contentBody;
    }
}
