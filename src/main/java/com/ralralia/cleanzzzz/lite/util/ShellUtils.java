package com.ralralia.cleanzzzz.lite.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.ralralia.cleanzzzz.rootctl.RootToolProxy;
import com.ralralia.cleanzzzz.rootctl.RootToolStub;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs shell commands with root rights through the device's privileged helper: the service that
 * answers the IRootTool action, reached over its binder through RootToolProxy.
 */
public class ShellUtils {

	/**
	 * True when the helper ran the command; false without a helper or when it refuses the command.
	 * Called off the main thread: the helper's binder arrives there.
	 */
	public static boolean runCommand(Context context, String command) {
		Intent intent = new Intent(RootToolStub.DESCRIPTOR);
		ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
		if (info == null) {
			return false;
		}
		intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
		final BlockingQueue<IBinder> helper = new ArrayBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				helper.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		try {
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				return false;
			}
			IBinder binder = helper.poll(10, TimeUnit.SECONDS);
			return binder != null && new RootToolProxy(binder).runCommand(command) != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			context.unbindService(connection);
		}
	}
}
