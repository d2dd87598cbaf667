/*
 * Abstract item for parser nodes that need an Android Context: the handler sends fields to the
 * context overloads whenever it holds a context, so the plain overloads here do nothing and a
 * subclass receives fields only when a context is present.
 */
package com.galvimex.beinmaster.bo.opta;

import android.content.Context;

import org.xml.sax.Attributes;

public abstract class BaseXmlContextItem extends BaseXmlItem {

    public boolean isClosed = false;

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public void addField(String fieldName, String value) {
    }

    @Override
    public void addField(String fieldName, Attributes attributes) {
    }

    public abstract void addField(Context context, String fieldName, String value);

    public abstract void addField(Context context, String fieldName, Attributes attributes);

    @Override
    public abstract void close();
}
