/*
 * Exposes one remote call, getVersion, over Android Binder; Stub receives incoming transactions,
 * answers descriptor queries and hands the getVersion code to the subclass's implementation.
 */
package com.calldorado;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
	String getVersion() throws RemoteException;

	abstract class Stub extends Binder implements RemoteService {
		private static final String DESCRIPTOR = "com.calldorado.IRemoteService";

		static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;

		/**
		 * Registering the descriptor lets an in-process queryLocalInterface call return this
		 * object directly.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;

				case TRANSACTION_getVersion:
					// Rejects the call unless the sender wrote the same descriptor token first.
					data.enforceInterface(DESCRIPTOR);
					String version = getVersion();
					// The no-exception marker has to come before the string so the caller can read
					// the status first and then the version.
					reply.writeNoException();
					reply.writeString(version);
					return true;

				default:
					// Unknown codes fall back to Binder's default handling.
					return super.onTransact(code, data, reply, flags);
			}
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

	}
}
