// Stand-in for a purchase event of the billing library (the library isn't served here).
package com.google.android.gms.internal.play_billing;

public final class zzlq {
}
