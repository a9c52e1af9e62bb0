/*
 * Immutable pair of an advertising identifier string and its opt-out flag, both fixed at
 * construction and exposed only through getters.
 */
package com.elnezo.cuebiqsdk.model.wrapper;

@SuppressWarnings("unused")
public class GoogleAIDInfo{
   
    private final String id;
    private final boolean isOptOut;
   
    public GoogleAIDInfo(String id, boolean isOptOut) {
        this.id = id;
        this.isOptOut = isOptOut;
    }
    
    public String getId() {
        return id;
    }
    
    public boolean isOptOut() {
        return isOptOut;
    }
}
