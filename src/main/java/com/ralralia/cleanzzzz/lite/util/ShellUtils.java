package com.ralralia.cleanzzzz.lite.util;

import android.content.Context;

import java.io.DataOutputStream;

/**
 * Runs shell commands with root rights through the "su" binary.
 */
public class ShellUtils {

	/**
	 * True when the root shell ran the command and it exited with 0; false without root.
	 */
	public static boolean runCommand(Context context, String command) {
		java.lang.Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream out = new DataOutputStream(process.getOutputStream());
			out.writeBytes(command + "\n");
			out.writeBytes("exit\n");
			out.flush();
			out.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
