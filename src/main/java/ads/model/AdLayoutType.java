/*
 * Enum with two layout variants, standard and small.
 */
package ads.model;

public enum AdLayoutType {
    STANDARD,
    SMALL
}
