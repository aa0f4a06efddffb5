/*
 * Checked exception that carries only a message and extends Exception directly.
 */
package com.lorrerix.family.error;

public class ZCHttpException extends Exception {
    private static final long serialVersionUID = -7357325935180491528L;

    public ZCHttpException(String detailMessage) {
        super(detailMessage);
    }

}
