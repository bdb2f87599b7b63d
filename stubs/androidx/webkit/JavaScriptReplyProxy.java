// Stand-in for androidx.webkit's JavaScriptReplyProxy: the page-side endpoint a web message listener replies to (named as a type).
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
}
