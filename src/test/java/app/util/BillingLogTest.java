/*
 * Checks that the billing logger turns each non-null event into one zzlk message on its transport,
 * carrying the logger's zzku context, and that a purchase result code stays in that context for
 * later messages.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingLogTransport;

@RunWith(RobolectricTestRunner.class)
public class BillingLogTest {
    @Test
    public void eachLogHandsTransportOneMessageWithContextAndEvent() {
        zzku context = new zzku(0);
        ResourceHelper logger = new ResourceHelper(RuntimeEnvironment.getApplication(), context);
        // The logger's secondary field holds its BillingLogTransport; reading messages directly
        // shows exactly what each log call sent.
        List<zzlk> sent = ((BillingLogTransport) logger.secondary).messages;
        zzjz event = new zzjz();
        zzlq purchase = new zzlq();
        zzkd error = new zzkd();
        logger.logEvent(event);
        logger.logPurchaseEvent(purchase);
        logger.logErrorEvent(error);
        // Null events are expected to send nothing, so these five calls give three messages.
        logger.logEvent(null);
        logger.logErrorEvent(null);
        assertEquals(3, sent.size());
        // The same instance passed to the constructor, not a copy.
        assertSame(context, sent.get(0).context);
        assertSame(event, sent.get(0).event);
        assertSame(purchase, sent.get(1).purchaseEvent);
        assertSame(error, sent.get(2).errorEvent);
    }

    @Test
    public void purchaseResultCodeStaysInContextOfLaterLogs() {
        ResourceHelper logger = new ResourceHelper(RuntimeEnvironment.getApplication(), new zzku(0));
        List<zzlk> sent = ((BillingLogTransport) logger.secondary).messages;
        zzjz event = new zzjz();
        logger.logPurchaseResult(event, 7);
        logger.logErrorEvent(new zzkd());
        assertSame(event, sent.get(0).event);
        // Both the purchase log and the later error log must report 7.
        assertEquals(7, sent.get(0).context.code);
        assertEquals(7, sent.get(1).context.code);
    }
}
