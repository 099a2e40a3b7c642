// Stand-in for an obfuscated stream utility library (outside code): a(in, out) copies the stream
// and closes both ends.
package com.b.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c {
    public static void a(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }
}
