/*
 * Holds one status code and the body text that HttpClient.post read, for a success or an error
 * status alike.
 */
package cn.net.solvono.sharetracesdk.model;

public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + body + "}";
    }
}
