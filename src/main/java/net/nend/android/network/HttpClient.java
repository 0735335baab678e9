/*
 * Sends one blocking HTTP request with an optional JSON body and returns the status code and raw
 * body as an HttpResponse; I/O failures are logged, not thrown. The streams are closed and the
 * connection disconnected in the finally block.
 */
package net.nend.android.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.ErrorLogger;

import org.json.JSONObject;

public class HttpClient {

    public static HttpResponse sendRequest(String requestUrl, String method, JSONObject jsonParams, boolean ignoreClientErrors) {

        InputStream is = null;
        OutputStream os = null;

        HttpURLConnection connection = null;
        byte[] buffer;
        // Stays 500 if an IOException occurs before the response code is read; for example, a
        // connect timeout yields HttpResponse(500, null).
        int resCode = HttpURLConnection.HTTP_INTERNAL_ERROR;

        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setRequestMethod(method);
            // Both read and connect time out after 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // With a body, the request is sent as UTF-8 JSON with JSON content headers; without
            // one, no output stream is opened.
            if (jsonParams != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                os = connection.getOutputStream();
                os.write(jsonParams.toString().getBytes("UTF-8"));
                os.flush();
            }

            connection.connect(); // HTTPリクエスト送信.

            resCode = connection.getResponseCode();
            // When ignoreClientErrors is true, getInputStream throws for status 400 and above, so
            // the catch returns the real code with a null body. Otherwise openInputStream falls
            // back to the error stream and keeps that body.
            if (ignoreClientErrors) {
                is = connection.getInputStream();
            } else {
                is = openInputStream(connection);
            }
            // A missing stream gives an empty array, while a failed read in readAll gives null.
            buffer = is == null ? new byte[0] : StreamReader.readAll(is);

            return new HttpResponse(resCode, buffer);

        } catch (IOException e) {
            ErrorLogger.logError(ErrorCode.ERR_HTTP_REQUEST, e);
            return new HttpResponse(resCode, null);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    ErrorLogger.logError(ErrorCode.ERR_HTTP_REQUEST, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.logError(ErrorCode.ERR_HTTP_REQUEST, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static InputStream openInputStream(HttpURLConnection conn) {
        InputStream is;
        try {
            is = conn.getInputStream();
        } catch (IOException e) {
            // fall back to the error body
            is = conn.getErrorStream();
        }
        return is;
    }

    private static class StreamReader {

        static byte[] readAll(InputStream input) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            try {
                // Copies 1 KB chunks until read reports end of stream with -1.
                for (int len; (len = input.read(buffer)) >= 0; ) {
                    output.write(buffer, 0, len);
                }
            } catch (IOException e) {
                ErrorLogger.logError(ErrorCode.ERR_HTTP_REQUEST, e);
                // A failed read discards whatever was already copied and returns null.
                return null;
            }
            return output.toByteArray();
        }
    }
}
