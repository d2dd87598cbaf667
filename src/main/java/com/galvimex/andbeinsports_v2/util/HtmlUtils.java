/*
 * Parses an HTML string with Jsoup, overwrites inline sizing on every img and table so they size
 * automatically, and returns the reserialized document.
 */
package com.galvimex.andbeinsports_v2.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {
  @NonNull
  public static String htmlImageResize(@NonNull final String inputHtml) {
    Document doc = Jsoup.parse(inputHtml);
    ArrayList<Element> imgTags = doc.select("img");
    ArrayList<Element> tableTags = doc.select("table");

    // scale the image
    for (Element imgTag : imgTags) {
      // Element.select includes the element itself, so this replaces imgTag's whole style
      // attribute.
      imgTag.select("img").attr("style", "height: auto; width: auto");
    }

    //Stylize the table
    for (Element tableTag : tableTags) {
      // This matches the table plus any nested tables, overwriting both style and width.
      Elements children = tableTag.select("table");
      children.attr("style", "width: auto");
      children.attr("width", "auto");
    }

    // convert the Document back to a HTML
    return doc.html();
  }
}
