/*
 * Declares the binder interface for root-level operations: running a command string for a string
 * result, checking access, checking a package, and enabling components or binders. RootToolStub
 * dispatches incoming calls to these methods and RootToolProxy sends them across.
 */
package com.ralralia.cleanzzzz.rootctl;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IRootTool extends IInterface {
    public abstract String runCommand(String command)
            throws RemoteException;

    public abstract boolean isRooted();

    public abstract boolean setComponentEnabled(ComponentName component,
                                                boolean isEnabled);

    public abstract boolean setBinderEnabled(IBinder binder,
                                             boolean isEnabled);

    public abstract boolean checkAccess(String command)
            throws RemoteException;

    public abstract boolean checkPackage(String packageName);
}
