/*
 * Performs one search request on a WorkerThread. runTask registers the thread in ChainLink's
 * shared runningThreads, clears the stored server search, records the manual flag in the client
 * config, dispatches a "search" intent with the phone number and flags to the communication
 * service, and then deregisters itself. cancelTask interrupts the thread and removes it from the
 * same collection.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Intent;
import android.os.Bundle;

import app.callerid.WorkerThread;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.data.Search;

final class SearchRunner extends WorkerThread {
    final boolean manualSearch;
    final String phone;
    final boolean isAb;
    final boolean triggeredFromWic;
    /**
     * The owning handler supplies the context, the application and the service bundle builder used
     * in runTask.
     */
    final SearchHandler outer;
 
    SearchRunner(SearchHandler outer, String name, boolean manualSearch, String phone, boolean isAb, boolean triggeredFromWic) {
        super(name, false);
        this.outer = outer;
        this.manualSearch = manualSearch;
        this.phone = phone;
        this.isAb = isAb;
        this.triggeredFromWic = triggeredFromWic;
    }

    @Override
    protected final void runTask() {
        // These two lines only read the shared ChainLink.lock for logging; runTask never acquires
        // it.
        Logger.debug(this.getTag(), "Lock count Search: " + ChainLink.lock.getHoldCount());
        Logger.debug(this.getTag(), "Lock held by Search: " + ChainLink.lock.isHeldByCurrentThread());
        ChainLink.runningThreads.add(this);
        Logger.debug(this.getTag(), "Threads running while searching: " + ChainLink.runningThreads.summary());
        // Clearing the stored server search before dispatch leaves no earlier search result in the
        // config while this request is sent.
        this.outer.application.getClientConfig().setServerSearch((Search)null);
        this.outer.application.getClientConfig().setManualSearch(this.manualSearch);
        Intent out = new Intent();
        Bundle bundle = this.outer.createServiceBundle("search");
        Logger.debug(SearchHandler.logTag, "runner: serviceBundle=" + bundle.toString());
        out.putExtras(bundle);
        // These extras are put after the bundle entries, so on a clashing key these values win.
        out.putExtra("phone", this.phone);
        out.putExtra("isAb", this.isAb);
        out.putExtra("manualSearch", this.manualSearch);
        out.putExtra("triggeredFromWic", this.triggeredFromWic);

        try {
            // Dispatch failures are only printed, and the thread still removes itself from
            // runningThreads afterwards.
            CalldoradoCommunicationService.dispatch(this.outer.context, out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug(this.getTag(), "Search request is send : phonenumber = " + this.phone + " :  isAB = " + this.isAb + " nr.OfThreads: " + ChainLink.runningThreads.size());
        ChainLink.runningThreads.remove(this);
        Logger.debug(this.getTag(), "Threads left in the pool: " + ChainLink.runningThreads.summary());
    }

    @Override
    protected final void cancelTask() {
        // Interrupting the thread and removing it from the shared collection here is what lets a
        // cancelled runner be dropped without reaching the end of runTask.
        super.interrupt();
        ChainLink.runningThreads.remove(this);
        Logger.debug(this.getTag(), "Threads left in the pool: " + ChainLink.runningThreads.summary());
    }
}
