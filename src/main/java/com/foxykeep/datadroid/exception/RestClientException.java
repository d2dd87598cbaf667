package com.foxykeep.datadroid.exception;

/**
 * Exception used when an error occurs while contacting the API server
 */
public class RestClientException extends Exception {
}
