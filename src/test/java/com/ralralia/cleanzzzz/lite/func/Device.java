package com.ralralia.cleanzzzz.lite.func;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralralia.cleanzzzz.rootctl.RootToolStub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import device.root.RootHelper;

/** The test device: apps with boot receivers, each with an APK whose binary manifest is what the
 * package manager holds, and the root helper bound the way a device offers it. */
public final class Device {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ShadowPackageManager pm() {
        return shadowOf(app().getPackageManager());
    }

    /** Runs the main looper until the background work it waits for has shown its result. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the screen to a PNG under target/ to look at once. */
    public static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    public static void startRootHelper() {
        ComponentName helper = new ComponentName("device.root", "device.root.RootService");
        PackageInfo info = new PackageInfo();
        info.packageName = helper.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm().installPackage(info);
        pm().addServiceIfNotPresent(helper);
        pm().addIntentFilterForService(helper, new IntentFilter(RootToolStub.DESCRIPTOR));
        shadowOf(app()).setComponentNameAndServiceForBindService(helper, new RootHelper(app()));
        shadowOf(app()).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    public static void installBootApp(String pkg, String label, String... receivers) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = new File(app().getCacheDir(), pkg + ".apk").getPath();
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        pm().installPackage(info);
        for (String name : receivers) {
            ActivityInfo r = new ActivityInfo();
            r.packageName = pkg;
            r.name = name;
            r.applicationInfo = info.applicationInfo;
            pm().addOrUpdateReceiver(r);
            pm().addIntentFilterForReceiver(new ComponentName(pkg, name),
                    new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        }
        writeApk(pkg);
    }

    /** The APK holds only AndroidManifest.xml, in Android's binary XML, built from the package
     * manager's receivers and their intent-filter actions. */
    private static void writeApk(String pkg) throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(pkg,
                PackageManager.GET_RECEIVERS | PackageManager.MATCH_DISABLED_COMPONENTS);
        Axml xml = new Axml();
        xml.start("manifest");
        xml.start("application");
        for (ActivityInfo r : info.receivers) {
            xml.start("receiver", "name", r.name);
            for (IntentFilter f : pm().getIntentFiltersForReceiver(new ComponentName(pkg, r.name))) {
                xml.start("intent-filter");
                for (int i = 0; i < f.countActions(); i++) {
                    xml.start("action", "name", f.getAction(i));
                    xml.end("action");
                }
                xml.end("intent-filter");
            }
            xml.end("receiver");
        }
        xml.end("application");
        xml.end("manifest");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(info.applicationInfo.sourceDir));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(xml.bytes());
        zip.close();
    }

    /** Binary XML: a string pool (UTF-16) and start/end element chunks; attributes are strings in
     * the android namespace. */
    private static final class Axml {
        private static final String NS = "http://schemas.android.com/apk/res/android";
        private final List<String> strings = new ArrayList<String>();
        private final ByteBuffer nodes = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);

        private int str(String s) {
            if (!strings.contains(s)) {
                strings.add(s);
            }
            return strings.indexOf(s);
        }

        void start(String tag, String... attrs) {
            int n = attrs.length / 2;
            nodes.putInt(0x00100102).putInt(36 + 20 * n).putInt(1).putInt(-1)
                    .putInt(-1).putInt(str(tag)).putInt(0x00140014).putInt(n).putInt(0);
            for (int i = 0; i < n; i++) {
                nodes.putInt(str(NS)).putInt(str(attrs[2 * i])).putInt(str(attrs[2 * i + 1]))
                        .putInt(0x03000008).putInt(str(attrs[2 * i + 1]));
            }
        }

        void end(String tag) {
            nodes.putInt(0x00100103).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(str(tag));
        }

        byte[] bytes() {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            ByteBuffer offsets = ByteBuffer.allocate(4 * strings.size()).order(ByteOrder.LITTLE_ENDIAN);
            for (String s : strings) {
                offsets.putInt(data.size());
                ByteBuffer b = ByteBuffer.allocate(2 * s.length() + 4).order(ByteOrder.LITTLE_ENDIAN);
                b.putShort((short) s.length());
                for (char c : s.toCharArray()) {
                    b.putChar(c);
                }
                data.write(b.array(), 0, b.capacity());
            }
            while (data.size() % 4 != 0) {
                data.write(0);
            }
            int poolSize = 28 + offsets.capacity() + data.size();
            ByteBuffer out = ByteBuffer.allocate(8 + poolSize + nodes.position()).order(ByteOrder.LITTLE_ENDIAN);
            out.putInt(0x00080003).putInt(out.capacity());
            out.putInt(0x001c0001).putInt(poolSize).putInt(strings.size()).putInt(0).putInt(0)
                    .putInt(28 + offsets.capacity()).putInt(0);
            out.put(offsets.array()).put(data.toByteArray()).put(nodes.array(), 0, nodes.position());
            return out.array();
        }
    }
}
