/*
 * Holds the First, Known and Last name elements of a person read from XML; each is optional and
 * stays null when its element is absent.
 */
package com.galvimex.models.opta;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PersonName implements Serializable {

  @Element(name = "First", required = false)
  private String firstName;

  @Element(name = "Known", required = false)
  private String knownName;

  @Element(name = "Last", required = false)
  private String lastName;

  public String getFirstName() {
    return firstName;
  }

  public String getKnownName() {
    return knownName;
  }

  public String getLastName() {
    return lastName;
  }
}
