package com.bravaza.core.exception;

/**
 * A business error whose message is shown to the caller.
 */
public class BsErr extends Exception {
    public BsErr(String message) {
        super(message);
    }
}
