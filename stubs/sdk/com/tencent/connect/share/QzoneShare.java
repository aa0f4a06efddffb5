/* Stand-in for the QQ SDK's com.tencent.connect.share.QzoneShare (the app only declares a field of it). */
package com.tencent.connect.share;

public class QzoneShare {
}
