/*
 * Checked exception that carries only a message and extends Exception directly, not BaseException.
 */
package com.lorrerix.family.error;

/**
 * 权限认证异常封装类
 */
public class CredentialsException extends Exception {
    private static final long serialVersionUID = -7115484310942592598L;

    public CredentialsException(String detailMessage) {
        super(detailMessage);
    }

}
