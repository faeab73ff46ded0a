// Stand-in for the maker's log-upload service com.tcsl.logfeedback (not served): why an upload failed.
package com.tcsl.logfeedback;

public class FeedbackException extends Exception {
    public FeedbackException(String message) {
        super(message);
    }
}
