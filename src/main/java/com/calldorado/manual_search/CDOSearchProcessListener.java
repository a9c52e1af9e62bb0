/*
 * Callbacks for a search being sent, succeeding, or failing with an error.
 */
package com.calldorado.manual_search;

import java.io.Serializable;

public interface CDOSearchProcessListener extends Serializable {

    void onSearchSent();

    void onSearchSuccess();

    void onSearchFailed(String error);

}
