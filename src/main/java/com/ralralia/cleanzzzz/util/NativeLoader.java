/*
 * Loads the app's native library once per process from a copy in the app's files directory. The
 * copy is refreshed from the bundled asset when it is missing or when the stored library version
 * differs from the app's version name. The loaded flag is set only after System.load succeeds, so
 * a failed attempt leaves later calls free to try again.
 */
package com.ralralia.cleanzzzz.util;

import android.util.Log;

import com.b.a.c;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NativeLoader {
    private static boolean loaded = false;
    private static String filesDir = null;
    private static String assetPath = null;
    private static String libName = "libtoolcleanwiz.so";

    public static boolean isLoaded() {
        return loaded;
    }

    public static void load() {

        if (loaded)
            return;

        if (assetPath == null) {
            assetPath = "databases/" + libName;
        }

        if (filesDir == null) {
            filesDir = BaseApplication.getInstance().getApplicationInfo().dataDir
                    + "/files";
        }

        String libfile = filesDir + "/" + libName;
        File lib = new File(libfile);
        String appver = AppVersion.getVersionName();
        String curver = PrefsStore.getLibVersion();
        // The comparison ignores case: stored "1.2.0" against app "1.3.0" deletes and recopies the
        // file, and the new version is recorded afterwards. If no version was stored,
        // equalsIgnoreCase(null) is false, so the file is also replaced.
        if (!lib.exists()) {

            copyLibraryFromAssets();
            PrefsStore.setLibVersion(appver);
        } else {
            if (!appver.equalsIgnoreCase(curver)) {
                Log.e("tooken-lib", "del old");
                lib.delete();
                copyLibraryFromAssets();
                PrefsStore.setLibVersion(appver);
            }
        }

        // Checked again because a failed copy deletes the file. System.load needs the absolute
        // path.
        File test = new File(libfile);
        if (test.exists()) {
            try {
                System.load(test.getAbsolutePath());
                // Load errors are swallowed, so callers must check isLoaded before any native
                // call.
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                // library stays unloaded
            } catch (Exception e) {
                // library stays unloaded
            }

        }

    }

    private static void copyLibraryFromAssets() {
        InputStream libasset = null;
        String libasset_s = assetPath;
        String libfile = filesDir + "/" + libName;
        try {
            libasset = BaseApplication.getInstance().getAssets()
                    .open(libasset_s);
        } catch (IOException e1) {
        }
        try {
            File f = new File(filesDir + "/");
            // Creates only the last directory level, so that the output stream for the library
            // file can be opened.
            if (!f.exists()) {
                f.mkdir();
            }
            c.a(libasset, new FileOutputStream(libfile));
        } catch (IOException e) {
            // A part-copied library would be kept as current; without it the next start copies again.
            new File(libfile).delete();
        }
    }

}
