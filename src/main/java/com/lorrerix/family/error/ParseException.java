/*
 * Checked exception with a message; AbstractParser wraps JSON and argument failures into it.
 */
package com.lorrerix.family.error;

/** 
 * 解析异常
 */
public class ParseException extends Exception {
    private static final long serialVersionUID = -3718560857057911174L;

    public ParseException(String detailMessage) {
        super(detailMessage);
    }

}
