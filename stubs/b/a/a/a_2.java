// Stand-in for an obfuscated HTTP helper library (outside code): a(url) is an HTTP GET returning
// the body, or null when the request fails.
package b.a.a;

import network.http.request.RequestApi;

public class a_2 {
    public Object a(String url) {
        return new RequestApi().fetch(url);
    }
}
