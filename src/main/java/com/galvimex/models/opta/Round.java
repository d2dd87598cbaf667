/*
 * Holds a competition round read from XML, whose id may come from the Name element's id attribute
 * or from a RoundNumber element.
 */
package com.galvimex.models.opta;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
public class Round implements Serializable {

  @Element(name = "Name", required = false)
  private Name name;

  @Element(name = "RoundNumber", required = false)
  private String roundNumber;

  public String getRoundId() {
    // The Name id attribute wins over RoundNumber; null when both are absent.
    if (name != null && name.id != null) {
      return name.id;
    }
    if (roundNumber != null) {
      return roundNumber;
    }

    return null;
  }

  public String getRoundName() {
    return (name != null) ? name.value : null;
  }

  @Root(strict = false)
  public static class Name implements Serializable {

    @Attribute(name = "id", required = false)
    private String id;

    @Text(required = false)
    private String value;
  }
}
