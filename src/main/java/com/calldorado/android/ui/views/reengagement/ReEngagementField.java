/*
 * An empty class with no fields or methods.
 */
package com.calldorado.android.ui.views.reengagement;

public class ReEngagementField {

}
