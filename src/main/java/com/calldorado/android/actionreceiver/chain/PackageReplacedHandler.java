/*
 * Runs the upgrade routine when this app's package is replaced. This is signalled either by the
 * app's own package-replaced action or by the general package-replaced action when its data URI
 * names this app. Everything else, including replacement of other packages, goes to the next link.
 * The app's package string comes from a reflective call whose class and method names are decoded
 * from encodedBytes, filled in the static initializer.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.Logger;
import com.calldorado.util.AlarmScheduler;

public class PackageReplacedHandler extends ChainLink {
	public static final String TAG = PackageReplacedHandler.class.getSimpleName();

	public PackageReplacedHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent)
	{

		if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED) && this.isEnabled)
		{
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;
			
			AlarmScheduler.handleUpgrade(context, TAG);
			return;
		}else if(intent.getAction().equals("android.intent.action.PACKAGE_REPLACED") && this.isEnabled){
			Logger.debug(TAG, " processing intent ... replaced2");
			
			Uri data = intent.getData();
			if(data != null){
				String packageData = data.toString().trim().toLowerCase().replaceAll("package:", "");
				// This is a substring test, not equality, so a replaced package "a.b.c" also
				// matches an app package "a.b".
				if(packageData.contains(appPackage(context).trim().toLowerCase())){
					Logger.debug(TAG, "PackageData=" + data.toString().trim().toLowerCase().replaceAll("package:", "") + ", AppPackageName=" +appPackage(context).trim().toLowerCase());
					Logger.debug(TAG, "Running upgrading logic");
					currentIntent = intent;
					AlarmScheduler.handleUpgrade(context, TAG);
					return;
				}
			}
			
			// A non-matching package is only logged, then falls through to the next link.
			if(data != null){
				Logger.debug(TAG, "Skipping upgrade of this package=" + data.toString().trim().toLowerCase().replaceAll("package:", "") + ", Calldorado app listening=" + appPackage(context).trim().toLowerCase());
			}
		}
		if(nextChain != null)
			nextChain.handleIntent(intent);
	}

	// Resolves the value through reflection, with class and method names decoded from encodedBytes
	private static String appPackage(Context context)
	{
		try {
			// Both lookups take their decode parameters from fixed positions in encodedBytes, so
			// the table must be filled before the first call.
			byte classOffset = (byte) (encodedBytes[5] - 1);
			byte classLength = encodedBytes[38];
			Class<?> target = Class.forName(decodeString(classOffset, classLength, classLength));
			byte methodOffset = encodedBytes[38];
			byte methodLength = (byte) (methodOffset + 1);
			return (String) target.getMethod(decodeString(methodOffset, methodLength, methodLength), (Class<?>[]) null)
					.invoke(context, (Object[]) null);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			// Method.invoke wraps a failure of the called method in an InvocationTargetException,
			// so its cause is rethrown unchecked when present.
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
	}

	private static byte[] encodedBytes = null;
	private static int decodeSeed;

	static {
		initTables();
	}

	private static void initTables()
	{
		byte[] arrayBegin = new byte[]{};

		encodedBytes = arrayBegin;

		decodeSeed = 132;
	}

	/**
	 * Uses the same running-key scheme as PacemakerHandler, but starts at index 26 − 22·offset;
	 * size is 23 − 9·length. For example, offset 1 starts at index 4, matching the other helper at
	 * offset 0.
	 */
	private static String decodeString(short offset, byte length, byte seed)
	{
		int size = 23 - length * 9;
		int i = 26 - offset * 22;
		byte[] tempArray = encodedBytes;
		int encryptionKey = seed * 6 + 97;
		byte[] result = new byte[size];
		int count;
		int x;
		if (tempArray == null) {
			count = 0;
			x = encryptionKey;
			encryptionKey = i;
		} else {
			result[0] = (byte) encryptionKey;
			count = 1;
			if (count == size) {
				return new String(result, 0);
			}
			x = tempArray[i];
		}
		while (true) {
			i++;
			encryptionKey = encryptionKey - x - 8;
			result[count++] = (byte) encryptionKey;
			if (count == size) {
				break;
			}
			x = tempArray[i];
		}
		return new String(result, 0);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
