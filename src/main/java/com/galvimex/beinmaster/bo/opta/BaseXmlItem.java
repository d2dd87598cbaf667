/*
 * Base for items fed by the SAX handler: tag attributes and text arrive through addField, and
 * close follows every end tag.
 */
package com.galvimex.beinmaster.bo.opta;

import org.xml.sax.Attributes;

public abstract class BaseXmlItem {

  public boolean isClosed = false;

  public boolean isClosed() {
    return isClosed;
  }

  public abstract void addField(String fieldName, String value);

  public abstract void addField(String fieldName, Attributes atts);

  public abstract void close();
}
