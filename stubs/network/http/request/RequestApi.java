// Stand-in for the network.http request library (outside code): an HTTP GET that returns the body
// as a String, or null when the request fails.
package network.http.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestApi {
    public Object fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                com.b.a.c.a(in, out);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
