// Stand-in for an interface of the billing library (not served here), which the billing logger implements.
package com.android.billingclient.api;

public interface BillingLogger {
}
