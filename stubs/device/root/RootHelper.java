// Stand-in for the device's root side (outside code): the privileged helper behind the app's
// rootctl binder. On a device it is a service answering the IRootTool action; here a run or a test
// hands this binder to bindService. It carries out "pm enable|disable <package>/<class>" on the
// package manager it was given (under Robolectric the app's own, in-process) and "pm clear
// <package>" (empties that installed package's data folder, ApplicationInfo.dataDir), and refuses
// anything else, or an unknown package: runCommand then returns null.
package device.root;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.ralralia.cleanzzzz.rootctl.RootToolStub;

import java.io.File;

public class RootHelper extends RootToolStub {

	private final PackageManager packageManager;

	public RootHelper(Context context) {
		packageManager = context.getPackageManager();
	}

	@Override
	public String runCommand(String command) {
		if (!checkAccess(command)) {
			return null;
		}
		String[] args = command.trim().split(" +");
		if ("clear".equals(args[1])) {
			return clearData(args[2]) ? "Success" : null;
		}
		ComponentName component = ComponentName.unflattenFromString(args[2]);
		if (!setComponentEnabled(component, "enable".equals(args[1]))) {
			return null;
		}
		return "Component " + component.flattenToShortString() + " new state: " + args[1] + "d";
	}

	@Override
	public boolean checkAccess(String command) {
		return command != null && command.trim().matches("pm +((enable|disable) +[^ /]+/[^ /]+|clear +[^ /]+)");
	}

	private boolean clearData(String packageName) {
		try {
			deleteContents(new File(packageManager.getApplicationInfo(packageName, 0).dataDir));
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteContents(file);
				file.delete();
			}
		}
	}

	@Override
	public boolean setComponentEnabled(ComponentName component, boolean isEnabled) {
		if (!checkPackage(component.getPackageName())) {
			return false;
		}
		packageManager.setComponentEnabledSetting(component, isEnabled
				? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
				: PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		return true;
	}

	@Override
	public boolean checkPackage(String packageName) {
		try {
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean isRooted() {
		return true;
	}

	@Override
	public boolean setBinderEnabled(IBinder binder, boolean isEnabled) {
		return false;
	}
}
