/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener, which no registry here serves. Java, as in the library,
 * so that Kotlin implementations may take the purchases as List or MutableList.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
