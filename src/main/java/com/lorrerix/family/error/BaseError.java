/*
 * Subclass of BaseException that carries only a message; AbstractParser throws it for null input.
 */
package com.lorrerix.family.error;

public class BaseError extends BaseException {
    private static final long serialVersionUID = 1L;

    public BaseError(String detailMessage) {
        super(detailMessage);
    }

}
