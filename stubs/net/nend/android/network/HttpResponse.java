// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network;

public class HttpResponse {
    private final int code;
    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
