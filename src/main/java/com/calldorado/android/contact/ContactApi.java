/*
 * Defines the contact lookup operations and hands out one lazily created shared instance, which is
 * always a ContactApiSdk5; the two concrete convenience methods only forward to the abstract
 * lookups.
 */
package com.calldorado.android.contact;

import android.content.Context;

import com.calldorado.data.Item;

import java.util.List;

public abstract class ContactApi {

	private static ContactApi instance = null;

	public static ContactApi getInstance() {
		if (instance == null) {
			instance = new ContactApiSdk5();
		}
		return instance;
	}

	abstract public String lookupContactName(Context context,
			String phoneNumber);

	abstract public Contact getContactByPhone(Context context,
			String phoneNumber, boolean force);

	public String getContactName(Context context, String phoneNumber) {
		return lookupContactName(context, phoneNumber);
	}

	/**
	 * Passes true for force, which in ContactApiSdk5 lets an already cached contact be returned
	 * instead of a fresh query.
	 */
	public Contact getContact(Context context, String phoneNumber) {
		return getContactByPhone(context, phoneNumber, true);
	}

	abstract public List<Contact> getAllContacts(Context context);

	abstract public Item getContactItem(Context context, int contactId);

}
