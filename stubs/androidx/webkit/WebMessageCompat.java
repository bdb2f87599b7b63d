// Stand-in for androidx.webkit's WebMessageCompat: a web message carrying a string or an array buffer.
package androidx.webkit;

public class WebMessageCompat {
    private final String data;
    private final byte[] arrayBuffer;

    public WebMessageCompat(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public WebMessageCompat(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }

    public String getData() {
        return data;
    }

    public byte[] getArrayBuffer() {
        return arrayBuffer;
    }
}
