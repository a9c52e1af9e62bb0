/*
 * Declares nothing: the class body has no fields or methods.
 */
package com.calldorado.manual_search;

public class ErrorCodes {
}
