/*
 * Callback interface that AdManager notifies whenever it reports an ad shown.
 */
package com.solvelin.appsupport.payment;

public interface AdManagerEventsListener {
    void onAdShown();
}
