/*
 * Reads the device contacts provider to turn a phone number into a display name or Contact, to
 * build an Item with name, postal addresses, phones and emails for a contact id, and to list every
 * contact and number pair. Number lookups use the PhoneLookup filter URI, while per-contact
 * details come from the Data table and its typed content URIs filtered by contact id.
 * getContactByPhone shares an application-level contact cache: it may return the cached contact
 * and, for any non-empty number, stores either the found contact or null. Most failures are logged
 * rather than rethrown, so callers get null, empty or partly filled results.
 */
package com.calldorado.android.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.Address;
import com.calldorado.data.Email;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class ContactApiSdk5 extends ContactApi {
	private static final String TAG = "ContactApiSdk5";

	private static boolean initialized;

	public ContactApiSdk5() {
		Logger.debug(TAG, "constructor()");
	}

	@Override
	public Item getContactItem(final Context context, final int contactId) {
		Logger.debug(TAG, "getContactItem 1");

		Cursor c = null;

		final Item item = new Item();

		try {
			Logger.debug(TAG, "getContactItem 2");
			String[] projection = new String[] {
					ContactsContract.Data._ID, // 0
					ContactsContract.Data.DISPLAY_NAME_PRIMARY, // 1
					ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.StructuredName.PREFIX,
					ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
					ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
					ContactsContract.CommonDataKinds.StructuredName.PREFIX,
					ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME };

			// Bound in order to the two ? placeholders of the selection below, so the id must come
			// first and the structured-name MIME type second.
			final String[] selectionArgs = { String.valueOf(contactId),
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE };

			// Restricts Data rows to this contact's structured-name row; only the first such row
			// is read.
			c = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, projection,
					ContactsContract.Data.CONTACT_ID + " = ? AND "
							+ ContactsContract.Data.MIMETYPE + " = ?",
					selectionArgs, null);

			if (c != null) {
				Logger.debug(TAG, "getContactItem c != null ");
				if (c.moveToFirst()) {
					// Contact
					Logger.debug(
							TAG,
							"NAME StructuredName: "
									+ c.getString(c
											.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)));
					Logger.debug(
							TAG,
							"NAME PhoneLookup : "
									+ c.getString(c
											.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_PRIMARY)));
					// The item name comes from the StructuredName display name; the primary
					// display name is only logged above.
					item.setName(c.getString(c
									.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)));

					// Note: run() executes on the current thread
					Thread addAddressThread = new Thread(new Runnable() {
						public void run() {
							addAddresses(context, contactId, item);
						}
					});
					// Because each run() completes before the next starts, the Item is filled
					// sequentially and is complete once this method returns.
					addAddressThread.run();

					Thread addPhonesThread = new Thread(new Runnable() {
						public void run() {
							addPhones(context, contactId, item);
						}
					});
					addPhonesThread.run();

					Thread addEmailsThread = new Thread(new Runnable() {
						public void run() {
							addEmails(context, contactId, item);
						}
					});
					addEmailsThread.run();
				}
			}
		} catch (Exception e) {
			Logger.error("calldorado", "getContactItem", e);
		} finally {
			try {
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
				Logger.error("calldorado", "close", e);
			}

		}
		return item;
	}

	@Override
	public String lookupContactName(Context context, String phoneNumber) {
		Cursor cursor = null;

		try {
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };

			cursor = context.getContentResolver().query(uri, projection, null,
					null, null);

			if (cursor != null && cursor.moveToFirst()) {
				String name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				cursor.close();
				return name;
			}
		} catch (Exception e) {
			Logger.error("calldorado", "find phone", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.error("calldorado", "close", e);
			}
		}
		return null;
	}

	@Override
	public Contact getContactByPhone(Context context, String phoneNumber,
			boolean forceFetch) {

		Logger.debug(TAG, "getContactByPhone()    phone = " + phoneNumber);
		if (phoneNumber != null && !phoneNumber.isEmpty()) {
			// The cache check runs before the permission check, so a cached contact is returned
			// even without READ_CONTACTS.
			if (forceFetch && CalldoradoApplication.isContactCached()) {
				Logger.debug(TAG, "Returning reused Contact Object");
				return CalldoradoApplication
						.getCachedContact();

			} else {
				Logger.debug(TAG, "Contact Object null. Fetching a new");
			}
			if (PermissionChecker.hasPermission(context,
					Manifest.permission.READ_CONTACTS)) {

				Cursor cursor = null;
				try {
					Logger.debug(TAG, "getContactByPhone()  x1");
					final Uri uri = Uri.withAppendedPath(
							ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
							Uri.encode(phoneNumber));

					String[] projection = new String[] {
							ContactsContract.PhoneLookup._ID,
							ContactsContract.PhoneLookup.LOOKUP_KEY,
							ContactsContract.PhoneLookup._ID,
							ContactsContract.PhoneLookup.DISPLAY_NAME };

					cursor = context.getContentResolver().query(uri,
							projection, null, null, null);

					if (cursor != null) {
						Logger.debug(TAG, "getContactByPhone()  x2");
						if (cursor.moveToFirst()) {
							Logger.debug(TAG, "getContactByPhone()  x3");
							final int contactId_id = cursor
									.getColumnIndex(ContactsContract.PhoneLookup._ID);
							final int lookup = cursor
									.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY);
							final int phone__id = cursor
									.getColumnIndex(ContactsContract.PhoneLookup._ID);
							final int displayName = cursor
									.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

							// Only the first matching row is used, so a number shared by several
							// contacts resolves to whichever the provider lists first.
							final String selectedLookupKey = cursor
									.getString(lookup);
							final String callerName = cursor
									.getString(displayName);
							final String callerId = cursor
									.getString(contactId_id);

							Logger.debug(TAG, "contact name = " + callerName);
							// Closed early because the method returns from inside the try; the
							// finally block closes it again.
							if (cursor != null) {
								cursor.close();
							}
							// cache the found contact
							Contact contact = new Contact(
									Integer.parseInt(callerId), 0,
									selectedLookupKey, callerName, phoneNumber);
							CalldoradoApplication
									.setCachedContact(contact, true);

							return contact;
						}
					}
				} catch (Exception e) {
					Logger.warn(TAG, "find phone", e);
				} finally {
					try {
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e) {
						Logger.error(TAG, "close", e);
					}
				}
			}
			// Reached when there was no match, the cursor was null or empty, permission was
			// missing, or an exception was caught.
			Logger.debug(TAG, "getContactByPhone()  saving null contact");
			// cache that no contact was found
			CalldoradoApplication.setCachedContact(null, true);
		}
		return null;

	}

	/**
	 * Appends one Address per StructuredPostal row of the contact to the item; a contact without
	 * postal rows leaves the item unchanged.
	 */
	private void addAddresses(final Context context, final int contactId,
			Item item) {
		Logger.debug(TAG, "getContactItem 4 ");

		Cursor cursor = null;

		try {
			String selection = ContactsContract.Data.CONTACT_ID + " = "
					+ contactId;

			Uri uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;

			cursor = context.getContentResolver().query(uri, null, selection,
					null, null);

			if (cursor != null) {
				Logger.debug(TAG, "getContactItem 5 ");
				if (cursor.moveToFirst()) {
					// Column indexes are resolved once before the loop since every row of this
					// cursor has the same layout.
					int streetColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET);
					int cityColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY);
					int postalCodeColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE);

					int stateColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION);
					int poBoxColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX);
					int countryColumn = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY);

					Logger.debug(TAG, "getContactItem streetColumn "
							+ streetColumn);
					Logger.debug(TAG, "getContactItem cityColumn " + cityColumn);
					Logger.debug(TAG, "getContactItem postalCodeColumn "
							+ postalCodeColumn);
					Logger.debug(TAG, "getContactItem stateColumn " + stateColumn);
					Logger.debug(TAG, "getContactItem poBoxColumn " + poBoxColumn);
					Logger.debug(TAG, "getContactItem countryColumn "
							+ countryColumn);

					// do/while is needed because moveToFirst has already positioned the cursor on
					// the first row; a plain while(moveToNext) would skip it.
					do {
						Address address = new Address();
						address.setStreet(cursor.getString(streetColumn));
						address.setCity(cursor.getString(cityColumn));
						address.setPoBox(cursor.getString(poBoxColumn));
						address.setPostalCode(cursor.getString(postalCodeColumn));
						address.setState(cursor.getString(stateColumn));
						address.setCountry(cursor.getString(countryColumn));
						Logger.debug(TAG, "getContactItem love me DO loop ");
						Item.addAddress(item, address);
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			Logger.error("calldorado", "get address", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.error("calldorado", "close", e);
			}
		}
		return;
	}

	/**
	 * Appends the contact's numbers to the item, mapping the provider's numeric TYPE to a label
	 * string. Rows whose number is empty, or whose TYPE is missing or not numeric, are skipped.
	 */
	public void addPhones(final Context context, final int contactId,
			final Item item) {
		Logger.debug(TAG, "getPhone(..) from Contacts thread");

		Cursor cursor = null;
		try {
			String selection = ContactsContract.Data.CONTACT_ID + " = "
					+ contactId;

			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

			cursor = context.getContentResolver().query(uri, null, selection,
					null, null);

			if (cursor != null) {
				int typeColumn = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
				int valueColumn = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

				if (cursor.moveToFirst()) {
					do {
						Phone p = new Phone();
						// -1 marks a missing or unparseable type; such a row falls to the default
						// branch and is then dropped by the check below.
						int type = -1;
						String typeString = cursor.getString(typeColumn);
						if (typeString != null && typeString.length() > 0) {
							try {
								type = Integer.parseInt(typeString);
							}

							catch (Exception e) {
							}
						}

						// Six provider types get specific labels, e.g. TYPE_MOBILE (2) becomes
						// "private-mobile"; any other parsed type such as TYPE_OTHER (7) becomes
						// "unknown" and is still added, since only -1 is rejected.
						switch (type) {
							case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
								p.setType("private");
								break;
							case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
								p.setType("private-mobile");
								break;
							case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
								p.setType("business-mobile");
								break;
							case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
								p.setType("business");
								break;
							case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
								p.setType("business-fax");
								break;
							case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
								p.setType("private-fax");
								break;
							default:
								p.setType("unknown");

						}

						// The phone is kept only when the type was parsed and the number string is
						// non-null and non-empty.
						if (type != -1 && cursor.getString(valueColumn) != null
								&& cursor.getString(valueColumn).length() > 0) {
							// Sets the phone number
							p.setNumber(cursor.getString(valueColumn));
							// Add number to the item
							Item.addPhone(item, p);
						}

					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Logger.error("calldorado", "get phone", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.error("calldorado", "close", e);
			}
		}
	}

	/**
	 * Appends the contact's email addresses to the item with a two-way private or business label.
	 */
	private void addEmails(Context context, int contactId, Item item) {

		Cursor cursor = null;
		try {
			// Gets the Email information
			String selection = ContactsContract.Data.CONTACT_ID + " = "
					+ contactId;

			Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

			cursor = context.getContentResolver().query(uri, null, selection,
					null, null);

			if (cursor != null) {

				int typeColumn = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
				int valueColumn = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

				if (cursor.moveToFirst()) {
					do {

						Email e = new Email();
						int type = -1;
						String typeString = cursor.getString(typeColumn);
						if (typeString != null && typeString.length() > 0) {
							try {
								type = Integer.parseInt(typeString);
							}

							catch (Exception e1) {
							}
						}

						// Every type other than TYPE_WORK, including home, other and custom, is
						// labelled "private".
						if (type != ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
							e.setType("private");
						} else {
							e.setType("business");
						}

						// A row whose type did not parse (-1) is dropped even though it was
						// labelled private above; an empty address is dropped too.
						if (type != -1 && cursor.getString(valueColumn) != null
								&& cursor.getString(valueColumn).length() > 0) {
							e.setAddress(cursor.getString(valueColumn));
							Item.addEmail(item, e);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Logger.error("calldorado", "get email", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.error("calldorado", "close", e);
			}
		}
	}

	/**
	 * Builds one Contact per phone number of every contact with HAS_PHONE_NUMBER set, so a contact
	 * with three numbers appears three times and contacts without numbers are left out; the lookup
	 * key is always empty. There is no try/catch here, so a provider exception reaches the caller.
	 */
	public List<Contact> getAllContacts(Context context) {

		final List<Contact> crm2Contacts = new ArrayList<Contact>();
		final ContentResolver contentResolver = context.getContentResolver();
		final Cursor cursor = contentResolver.query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		// A null or empty cursor skips the loop and the method returns an empty list.
		if ((cursor != null ? cursor.getCount() : 0) > 0) {
			while (cursor != null && cursor.moveToNext()) {
				final String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				final String displayName = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// The per-contact phone query binds the contact id through a ? placeholder rather
				// than concatenating it.
				if (cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					// Query and loop for every phone number of the contact
					final Cursor phoneCursor = contentResolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					while (phoneCursor.moveToNext()) {
						final String selectedPhoneNumber = phoneCursor
								.getString(phoneCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						final Contact contact = new Contact(
								Integer.parseInt(contactId), 0, "",
								displayName, selectedPhoneNumber);
						crm2Contacts.add(contact);
					}

					phoneCursor.close();
				}
			}
		}
		// The outer cursor is closed only after every nested phone query has been read and closed.
		if (cursor != null) {
			cursor.close();
		}
		return crm2Contacts;
	}
}
