/*
 * Client side of IRootTool: wraps a remote binder and turns runCommand and checkAccess into
 * transactions that carry the interface token and one string, reading back a string or an int
 * flag. The other four methods return false locally without contacting the remote side. Inheriting
 * from RootToolStub gives it the transaction codes and DESCRIPTOR, but asBinder returns the remote
 * binder rather than this object.
 */
package com.ralralia.cleanzzzz.rootctl;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RootToolProxy extends RootToolStub {

	private IBinder remote;

	public RootToolProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String runCommand(String command) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The receiving stub's enforceInterface throws unless this token equals DESCRIPTOR.
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(command);
			remote.transact(ACTION_RUN_COMMAND, data, reply, 0);
			// Rethrows any exception the remote side wrote before the result is read.
			reply.readException();
			return reply.readString();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isRooted() {
		// not implemented.
		return false;
	}

	@Override
	public boolean checkAccess(String command) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(command);
			remote.transact(ACTION_CHECK_ACCESS, data, reply, 0);
			reply.readException();
			// A reply int of 1 means true; any other value is false.
			return reply.readInt() == 1;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean checkPackage(String packageName) {
		// not implemented.
		return false;
	}

	@Override
	public boolean setBinderEnabled(IBinder binder, boolean isEnabled) {
		// not implemented.
		return false;
	}

	@Override
	public boolean setComponentEnabled(ComponentName component,
			boolean isEnabled) {
		// not implemented.
		return false;
	}

}
