/*
 * Sends real HTTP requests from HttpClient to a LocalAdServer. It then compares the status codes
 * and bodies the client returns with the lines the server recorded. The first test covers a GET
 * and a JSON POST that both succeed. The second covers error statuses, including one that has no
 * body.
 */
package net.nend.android.network;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void getAndJsonPostReturnCodeAndBody() throws Exception {
        try (LocalAdServer server = new LocalAdServer().answer("/ad", 200, "served")) {
            String url = "http://" + server.authority() + "/ad";
            // The fourth argument differs between the two calls, but both get the same reply.
            HttpResponse get = HttpClient.sendRequest(url + "?q=1", "GET", null, true);
            HttpResponse post = HttpClient.sendRequest(url, "POST", new JSONObject().put("spot", 7), false);

            assertEquals("200 served", get.getCode() + " " + new String(get.getBody()));
            assertEquals("200 served", post.getCode() + " " + new String(post.getBody()));
            // The GET sends no Content-Type, so the recorded type is the string "null", and its
            // empty body leaves a trailing space.
            assertEquals("GET /ad?q=1 null ", server.requests.get(0));
            // The JSON POST goes out with Content-Type application/json and the serialized object
            // as its body.
            assertEquals("POST /ad application/json {\"spot\":7}", server.requests.get(1));
        }
    }

    @Test
    public void errorStatusReturnsErrorBody() throws Exception {
        // Two contexts are registered on one server: /ad answers 404 "no ad" and /none answers 500
        // with no body.
        try (LocalAdServer server = new LocalAdServer().answer("/ad", 404, "no ad").answer("/none", 500, "")) {
            HttpResponse response = HttpClient.sendRequest("http://" + server.authority() + "/ad", "POST", new JSONObject(), false);
            HttpResponse empty = HttpClient.sendRequest("http://" + server.authority() + "/none", "GET", null, false);

            // An error status still returns the body rather than throwing.
            assertEquals("404 no ad", response.getCode() + " " + new String(response.getBody()));
            // The server sends no body, yet getBody() returns an empty array rather than null, so
            // the result is "500 ".
            assertEquals("500 ", empty.getCode() + " " + new String(empty.getBody()));
        }
    }
}
