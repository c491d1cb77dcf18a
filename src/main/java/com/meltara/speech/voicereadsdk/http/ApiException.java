/*
 * A checked exception carrying an error message, which is also kept in a public field.
 */
package com.meltara.speech.voicereadsdk.http;

public class ApiException extends Exception {

    public String message;

    public ApiException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }
}
