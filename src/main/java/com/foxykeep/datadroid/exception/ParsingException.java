package com.foxykeep.datadroid.exception;

/**
 * Exception used when an error occurs while parsing the API response
 */
public class ParsingException extends Exception {
}
