/*
 * SAX handler that builds one tree of items from an XML stream. The first start tag creates the
 * root through the factory. Every later start tag, the text inside each tag and every end tag are
 * passed to that root, which routes them down to its open child. getResult returns the root once
 * parsing is done.
 */
package com.galvimex.beinmaster.bo.opta;

import android.content.Context;
import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseXmlHandler<T extends BaseXmlItem> extends DefaultHandler {

    CreateElementInterface<T> createElementInterface;
    T item = null;
    /**
     * True from a start tag until the next end tag; characters collects text only while it is set,
     * so text that follows a child's end tag is dropped.
     */
    boolean currentElement = false;
    String currentValue = "";
    Context mContext;

    public BaseXmlHandler(CreateElementInterface<T> createElementInterface) {
        this.createElementInterface = createElementInterface;
    }

    public BaseXmlHandler(Context context, CreateElementInterface<T> createElementInterface) {
        this.createElementInterface = createElementInterface;
        this.mContext = context;
    }

    @Override
    public void startElement(String namespaceUri, String localName, String qName, Attributes atts)
            throws SAXException {
        currentElement = true;
        currentValue = "";
        if (TextUtils.isEmpty(localName)) {
            localName = !TextUtils.isEmpty(qName) ? qName : null; // If empty, try to use the qualified name
        }
        // The root is created only once; attributes of later tags go to it with their tag name,
        // through the context overload when both a context item and a context are present.
        if (null != localName && null == item) {
            item = createElementInterface.createInstance(atts);
        } else if (item instanceof BaseXmlContextItem && mContext != null) {
            ((BaseXmlContextItem) item).addField(mContext, localName, atts);
        } else {
            item.addField(localName, atts);
        }
    }

    @Override
    public void endElement(String namespaceUri, String localName, String qName) throws SAXException {
        currentElement = false;

        if (TextUtils.isEmpty(localName)) {
            localName = !TextUtils.isEmpty(qName) ? qName : null; // If empty, try to use the qualified name
        }

        if (!TextUtils.isEmpty(currentValue)) {
            if (item instanceof BaseXmlContextItem && mContext != null) {
                ((BaseXmlContextItem) item).addField(mContext, localName, currentValue);
            } else {
                item.addField(localName, currentValue);
            }
        }

        // Every end tag, the root's own included, calls close on the root; the items here pass
        // that call down to their innermost open child.
        item.close();
        currentValue = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            currentValue += new String(ch, start, length);
        }
    }

    public T getResult() {
        if (item != null) {
            return item;
        }

        return null;
    }

    public interface CreateElementInterface<T extends BaseXmlItem> {
        T createInstance(Attributes atts);
    }
}
