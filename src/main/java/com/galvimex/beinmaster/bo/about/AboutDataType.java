/*
 * Kinds of help content; AboutDataItem lookups return null for NO_INTERNET.
 */
package com.galvimex.beinmaster.bo.about;

public enum AboutDataType {
    FAQ, TERMS_CONDITION, PRIVACY_POLICY, COOKIE, NO_INTERNET
}
