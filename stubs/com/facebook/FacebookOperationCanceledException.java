/*
 * Stand-in for Facebook's SDK error for an operation that the user cancelled.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
