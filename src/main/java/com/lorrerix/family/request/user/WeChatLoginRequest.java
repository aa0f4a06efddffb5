/*
 * Reuses the open-id login body and null check unchanged and differs only in its type.
 */
package com.lorrerix.family.request.user;

public class WeChatLoginRequest extends QQLoginRequest {
    public WeChatLoginRequest(String openId) {
        super(openId);
    }
}
