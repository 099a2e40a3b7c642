/*
 * Server side of IRootTool: a Binder that registers itself under DESCRIPTOR and, in onTransact,
 * maps each transaction code to the matching method. Each case reads arguments in the order the
 * sender wrote them, then writes a no-exception marker followed by the result, with booleans sent
 * as ints, 1 for true. Subclasses supply the methods themselves; RootToolProxy reuses the same
 * codes to call a remote instance.
 */
package com.ralralia.cleanzzzz.rootctl;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RootToolStub extends Binder
		implements IRootTool {

	public static final String DESCRIPTOR = "com.ralralia.cleanzzzz.rootkit.IRootTool";

	public RootToolStub() {
		// Lets queryLocalInterface return this object to in-process callers that ask for the same
		// descriptor.
		this.attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query so a client can check which interface it
		// reached.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case ACTION_RUN_COMMAND: {
			// Rejects a request whose interface token differs from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			String command = data.readString();
			String result = this.runCommand(command);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case ACTION_IS_ROOTED: {
			data.enforceInterface(DESCRIPTOR);
			boolean result = this.isRooted();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			break;
		}
		case ACTION_CHECK_ACCESS: {
			data.enforceInterface(DESCRIPTOR);
			String packageName = data.readString();
			boolean result = this.checkAccess(packageName);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			break;
		}
		case ACTION_CHECK_PACKAGE: {
			data.enforceInterface(DESCRIPTOR);
			String packageName = data.readString();
			boolean result = this.checkPackage(packageName);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			break;
		}
		case ACTION_SET_BINDER_ENABLED: {
			data.enforceInterface(DESCRIPTOR);
			IBinder binder = data.readStrongBinder();
			// Any nonzero int means enabled.
			boolean isEnable = 0 != data.readInt();
			boolean result = this.setBinderEnabled(binder, isEnable);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			break;
		}
		case ACTION_SET_COMPONENT_ENABLED: {
			data.enforceInterface(DESCRIPTOR);
			ComponentName component = null;
			// A leading int says whether a ComponentName follows; 0 leaves component null.
			if (0 != data.readInt()) {
				component = ComponentName.CREATOR.createFromParcel(data);
			}
			boolean isEnable = 0 != data.readInt();
			boolean result = this.setComponentEnabled(component, isEnable);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			break;
		}
		default:
			// Unknown codes go to Binder's default handling; every handled case returns true, here
			// by falling through to the end.
			return super.onTransact(code, data, reply, flags);
		}
		return true;
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION; sender and stub must agree on them, so
	 * renumbering changes the meaning of calls from any sender using the old numbers.
	 */
	static final int ACTION_RUN_COMMAND = FIRST_CALL_TRANSACTION + 0;
	static final int ACTION_IS_ROOTED = FIRST_CALL_TRANSACTION + 1;
	static final int ACTION_CHECK_ACCESS = FIRST_CALL_TRANSACTION + 2;
	static final int ACTION_CHECK_PACKAGE = FIRST_CALL_TRANSACTION + 3;
	static final int ACTION_SET_BINDER_ENABLED = FIRST_CALL_TRANSACTION + 4;
	static final int ACTION_SET_COMPONENT_ENABLED = FIRST_CALL_TRANSACTION + 5;
}
