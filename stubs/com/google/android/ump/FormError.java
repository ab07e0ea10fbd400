// Stand-in for the Google User Messaging Platform (consent SDK; not to be had here): consent is "not required", so no form is ever loaded or shown.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
