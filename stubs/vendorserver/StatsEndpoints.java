// Stand-in for the vendor's statistics server (stats.example: appuse.php, userapp.php,
// index.php/Log/UserLog), part of the vendor server stand-in. Each post is the app's statistics
// protocol: form fields a (action), u (user hash), k (key value) and d (the record, Triple DES
// under a key derived from k and the shared salt, Base64). A post that decrypts to the record
// array [{fields},{"validate":"statsclient"}] is stored (kind "stats") and answered status 1,
// any other with status 0.
package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StatsEndpoints implements HttpHandler {

    public static final String[] PATHS = {"/appuse.php", "/userapp.php", "/index.php/Log/UserLog"};

    /** The salt the app's key derivation shares with this server. */
    static final String SALT = "cleanzzzz.statsclient";

    private final VendorServer server;

    public StatsEndpoints(VendorServer server) {
        this.server = server;
    }

    /**
     * k is two hex digits (offset, length) and a 32-char body; the key is the first 24 hex chars of
     * MD5(salt + body.substring(offset, offset + length)).
     */
    public static String key(String k) throws Exception {
        int offset = Integer.parseInt(k.substring(0, 1), 16);
        int length = Integer.parseInt(k.substring(1, 2), 16);
        return VendorServer.md5Hex(SALT + k.substring(2).substring(offset, offset + length)).substring(0, 24);
    }

    public static String decrypt(String d, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(d)), "UTF-8");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = VendorServer.form(ex);
        String record = null;
        try {
            String json = decrypt(p.get("d"), key(p.get("k")));
            String marker = ",{\"validate\":\"statsclient\"}]";
            if (json.startsWith("[{") && json.endsWith(marker)) {
                record = json.substring(1, json.length() - marker.length());
            }
        } catch (Exception e) {
            record = null;
        }
        if (record != null) {
            server.store("stats", "{\"path\":" + VendorServer.quote(ex.getRequestURI().getPath())
                    + ",\"a\":" + VendorServer.quote(p.get("a")) + ",\"u\":" + VendorServer.quote(p.get("u"))
                    + ",\"record\":" + record + "}");
        }
        VendorServer.replyJson(ex, record != null ? "{\"status\":1}" : "{\"status\":0}");
    }
}
