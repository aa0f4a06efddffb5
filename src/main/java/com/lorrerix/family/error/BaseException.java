/*
 * Checked exception that carries only a message; BaseError extends it.
 */
package com.lorrerix.family.error;

public class BaseException extends Exception {
    private static final long serialVersionUID = 5768946148913309072L;

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
