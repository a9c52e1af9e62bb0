/*
 * Receives a broadcast carrying an encrypted JSON payload, a key and the sender's client id.
 * Broadcasts from this client's own id are ignored. Otherwise it refreshes the sender's timestamp
 * in the stored package record, then decrypts and parses the payload. The parsed package list and
 * package record are each stored only when newer than the stored ones. The reflective names and
 * the cipher's string arguments come from the static decoding helpers, which read tables filled in
 * the static initializer.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.callerid.AesCipher;
import app.callerid.PackageStore;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.CallerRecord;
import com.calldorado.data.PackageEntry;
import com.calldorado.data.PackageList;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.ServerConfigParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PacemakerHandler extends ChainLink {

	private static final String TAG = PacemakerHandler.class.getSimpleName();


	public PacemakerHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent) {
		// Both a prefixed and an unprefixed action are accepted; each extra below is likewise read
		// under its prefixed key first, with the unprefixed key as fallback.
		if ((intent.getAction().equals("com.calldorado.android.intent.PACEMAKER")
				|| intent.getAction().equals("PACEMAKER"))
				&& isEnabled) {
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;

			// The intent must carry extras, since getExtras() is dereferenced directly.
			byte[] encryptedPackage = currentIntent.getExtras().getByteArray(
					"CALLDORADO_PACKAGES_EXTRA");

			if (encryptedPackage == null) {
				encryptedPackage = currentIntent.getExtras().getByteArray(
						"PACKAGES_EXTRA");
			}

			byte[] keyPackage = currentIntent.getExtras().getByteArray(
					"CALLDORADO_PACKAGES_EXTRA_2");

			if (keyPackage == null) {
				keyPackage = currentIntent.getExtras().getByteArray(
						"PACKAGES_EXTRA_2");
			}

			String senderClid = currentIntent.getStringExtra(
					"CALLDORADO_PACKAGES_EXTRA_3");

			if (senderClid == null) {
				senderClid = currentIntent.getStringExtra(
						"PACKAGES_EXTRA_3");
			}

			ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
			Logger.info(TAG, "Broadcast received from clid: " + senderClid);

			// This drops broadcasts sent by this install itself; a null sender id skips the check
			// and processing continues.
			if (senderClid != null && senderClid.equals(clientConfig.getGuid())) {
				Logger.info(TAG, "Broadcast received from self...returning");
				return;
			}
			PackageRecord packageRecord = clientConfig.getPackageInfo();

			// If the stored record knows the sender's id, its timestamp is set to now and the
			// record is written back. The contact time is therefore kept even if the payload later
			// fails to decrypt or parse.
			if (packageRecord != null) {
				CallerRecord expectedSender = packageRecord.findByClid(senderClid);
				if (expectedSender != null) {
					expectedSender.setTimestamp(System.currentTimeMillis());
					clientConfig.setPackageInfo(packageRecord);
				}
			}

			String json = null;
			try {
				// The cipher is built from two decoded strings plus the received key bytes and run
				// in decrypt mode over the payload; a null result leaves json null, and nothing
				// further happens.
				byte[] decrypted = AesCipher.create(decodeChars(true, "", new int[]{}).intern(),
						decodeChars(true, "", new int[]{}).intern().getBytes(), keyPackage, Cipher.DECRYPT_MODE)
						.execute(encryptedPackage);
				if (decrypted != null) {
					json = new String(decrypted, 0, decrypted.length, "UTF-8");
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			if (json != null) {
				Logger.debug(TAG, "rawJsonStr" + json);
				JSONObject packageObj = null;
				try {
					// Malformed JSON is only printed; packageObj stays null and the payload is
					// dropped.
					packageObj = new JSONObject(json);
				} catch (JSONException e) {

					e.printStackTrace();
				}

				if (packageObj != null) {
					final CalldoradoApplication app = CalldoradoApplication.getInstance(context);
					// The parser yields both a package list and a package record; each is applied
					// separately with its own newer-than check.
					ServerConfigParser packageParser = ServerConfigParser.parse(packageObj);
					updatePackages(app, packageParser.getPackageList());
					final PackageRecord packageParsed = packageParser.getPackageRecord();
					if (packageParsed != null) {
						PackageRecord oldPackageInfo = app.getClientConfig().getPackageInfo();
						// Newer means a strictly later creation date, so a received record whose
						// date equals the stored one is not written.
						if (oldPackageInfo == null
								|| packageParsed.getCreatedDate().after(oldPackageInfo.getCreatedDate())) {
							app.getClientConfig().setPackageInfo(packageParsed);
						}
					}
				}
			}
		} else if (nextChain != null)
			nextChain.handleIntent(intent);

	}

	/**
	 * Replaces the stored package list only when none exists or the new list's date is strictly
	 * later. It then walks the entries in order. The first entry's package name becomes the
	 * primary package. Any entry whose name matches, ignoring case, the string returned by the
	 * reflective call on context supplies the package data; with several matches the last one
	 * wins.
	 */
	private void updatePackages(CalldoradoApplication app, PackageList packages) {
		if (packages == null) {
			return;
		}

		PackageStore packagesStore = app.getPackageStore();

		if (packagesStore.getPackageList() == null || packages.getDate().after(packagesStore.getPackageList().getDate())) {
			app.getPackageStore().setPackageList(packages);
			Iterator<PackageEntry> it = packages.getEntries().iterator();
			boolean first = true;
			while (it.hasNext()) {
				PackageEntry entry = it.next();
				String appPackage;
				try {
					// The class and method names come from decodeString using keys read from
					// dataTable, so the table must be filled before this runs; the resolved method
					// is invoked with no arguments on context.
					byte classKey = dataTable[38];
					Class<?> target = Class.forName(decodeString(classKey, classKey, classKey));
					byte methodKey = dataTable[0];
					appPackage = (String) target.getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null)
							.invoke(context, (Object[]) null);
				} catch (Throwable e) {
					// Method.invoke wraps a failure of the called method in an
					// InvocationTargetException, so its cause is rethrown unchecked when present,
					// and the original throwable otherwise.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				if (appPackage.equalsIgnoreCase(entry.getPackageName())) {
					app.getClientConfig().setPackageData(entry.getData());
				}
				if (first) {
					app.getClientConfig().setPrimaryPackage(entry.getPackageName());
				}
				first = false;
			}
		}

	}
	/**
	 * charTable feeds decodeChars and dataTable feeds decodeString; both are assigned once in the
	 * static initializer below.
	 */
	private static char[] charTable;
	private static byte[] dataTable = null;
	private static int seed;

	static {
        initCharTable();
        initByteTable();
    }

	/**
	 * Builds a string from a slice of charTable described by params: start offset, length, amount
	 * to subtract and rotation count. The steps run in this order: doubling with flag bits from
	 * data minus the previous output, left rotation, reversal when isEncrypted, then subtraction
	 * from every char. params needs four values, and data, if given, at least length bytes.
	 */
	private static String decodeChars(boolean isEncrypted, String data, int[] params)
	{
		// Flag bytes taken from the data string
		byte[] byteData = data != null ? data.getBytes(StandardCharsets.ISO_8859_1) : null;

		// Pick a substring of characters from char array
		char[] refArray = charTable;
		int startOffset = params[0];
		int length = params[1];
		int subtract = params[2];
		int shiftLength = params[3];
		char[] temp = new char[length];
		System.arraycopy(refArray, startOffset, temp, 0, length);


		// Double each char, add its flag bit and subtract the previous result
		if (byteData != null) {
			char[] temp2 = new char[length];
			char previous = 0;
			for (int i = 0; i < length; i++) {
				if (byteData[i] == 1) {
					// Each output depends on the previous output; e.g. inputs 5 and 7 with flags 1
					// and 0 give 5·2+1−0 = 11, then 7·2−11 = 3.
					temp2[i] = (char) ((temp[i] * 2 + 1) - previous);
				} else {
					temp2[i] = (char) ((temp[i] * 2) - previous);
				}
				previous = temp2[i];
			}
			temp = temp2;
		}

		// Rotate left by shiftLength
		if (shiftLength > 0) {
			char[] temp2 = new char[length];
			System.arraycopy(temp, 0, temp2, 0, length);
			// The first shiftLength chars move to the end and the rest to the front; e.g. "abcd"
			// with shift 1 becomes "bcda".
			System.arraycopy(temp2, 0, temp, length - shiftLength, shiftLength);
			System.arraycopy(temp2, shiftLength, temp, 0, length - shiftLength);
		}

		// Reverse the order
		if (isEncrypted) {
			char[] temp2 = new char[length];
			for (int i = 0; i < length; i++) {
				temp2[i] = temp[length - i - 1];
			}
			temp = temp2;
		}

		if (subtract > 0) {
			for (int i = 0; i < length; i++)
			{
				temp[i] = (char) (temp[i] - params[2]);
			}
		}

		String convertedString = new String(temp);
		return convertedString;
	}
	/**
	 * Produces 23 − 9·length bytes, reading dataTable from index 22·offset + 4 with a running key
	 * that starts at 6·seed + 97. For example, length 1 and seed 0 give 14 bytes, the first being
	 * 97.
	 */
	private static String decodeString(short length, byte seed, byte offset)
	{
		int size = 23 - length * 9;
		byte[] tempArray = dataTable;
		int i = offset * 22 + 4;
		int encryptionKey = seed * 6 + 97;
		byte[] result = new byte[size];
		int count;
		int x;
		if (tempArray != null) {
			result[0] = (byte) encryptionKey;
			count = 1;
			if (count == size) {
				return new String(result, 0);
			}
			x = tempArray[i];
		} else {
			count = 0;
			x = i;
			encryptionKey = size;
		}
		while (true) {
			// Each byte is the previous key minus the table byte minus 8; e.g. key 97 and table
			// byte 10 give 79.
			encryptionKey = encryptionKey - x - 8;
			i++;
			result[count++] = (byte) encryptionKey;
			if (count == size) {
				break;
			}
			x = tempArray[i];
		}
		// new String(bytes, 0) uses each byte as the low 8 bits of a char with a zero high byte,
		// so no charset is involved.
		return new String(result, 0);
	}

		static void initCharTable()
		{
			char[] arrayBegin = new char[]{};

			charTable = arrayBegin;
		}
		private static void initByteTable()
		{
			byte[] arrayBegin = new byte[]{};

			dataTable = arrayBegin;
			seed = 54;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Declared to return RuntimeException so call sites can write throw sneakyThrow(...) where
		// a value must be returned; it never returns normally.
		throw (T) thrown;
	}
}
