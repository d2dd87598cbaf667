package com.foxykeep.datadroid.exception;

/**
 * Runtime exception used when a compulsory parameter is missing
 */
public class CompulsoryParameterException extends RuntimeException {
}
