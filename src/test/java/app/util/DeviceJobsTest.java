/*
 * Robolectric tests of the non-image ResourceHelper roles: storage formatting, hex decoding,
 * intents, device id, device info, polling, event delivery, the save worker and labeled values.
 * Each test builds a ResourceHelper with the constructor for its role and sets Android state
 * through Robolectric shadows.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;

import cn.thinkingdata.analytics.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import conversation.PollingState;
import listeners.EventListener;
import polling.Backoff;
import polling.Poller;
import storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Robolectric's application, used as the Context for the helpers that need one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storageSizesPrintInGigabytesToTwoDecimals() {
        // 323633 blocks of 4096 bytes are 1.2345676 GB; 131072 are 0.5 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 323633, 0, 131072);
        // registerStats gave 0 free blocks but 131072 available ones, so "0.5 GB" shows that the
        // available figure comes from the available count.
        device.StorageInfo info = ResourceHelper.getStorageInfo();
        // Gigabytes here are units of 2^30 bytes: 131072 × 4096 = 2^29 is exactly 0.5, and
        // 1.2345676 rounds to 1.23.
        assertEquals("1.23 GB", info.total);
        // Printed as 0.5, not 0.50, so trailing zeros are not padded.
        assertEquals("0.5 GB", info.available);
    }

    @Test
    public void decodesHexAroundWhitespaceAndRejectsOtherCharacters() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Whitespace is skipped anywhere, even between the two digits of a byte ("F\tf" gives 0xff
        // and "\n7 f" gives 0x7f), and both letter cases are read.
        new ResourceHelper(26).decodeHex(" 0a F\tf\n7 f \r\n", out);
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x7f}, out.toByteArray());
        // g is not a hex digit, so decoding fails with IOException instead of skipping it.
        assertThrows(IOException.class, () -> new ResourceHelper(26).decodeHex("0g", new ByteArrayOutputStream()));
    }

    @Test
    public void intentsResolveAndSendOnlyWithContext() {
        Intent intent = new Intent("app.action.OPEN");
        // The third argument is the Context; canResolveActivity stays false until the package
        // manager has an activity that matches the intent.
        ResourceHelper sender = new ResourceHelper(5, null, app);
        assertFalse(sender.canResolveActivity(intent));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        info.activityInfo.name = "Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        assertTrue(sender.canResolveActivity(intent));

        // Without a Context, sendIntent starts nothing and canResolveActivity reports false rather
        // than throwing.
        new ResourceHelper(5, null, null).sendIntent(intent);
        assertFalse(new ResourceHelper(5, null, null).canResolveActivity(intent));
        assertNull(shadowOf(app).getNextStartedActivity());
        sender.sendIntent(intent);
        // Exactly FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
        // a non-Activity Context such as the application.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void deviceIdIsKeptOrMadeOnceAndSaved() {
        Map<String, String> values = new HashMap<>();
        ResourceHelper ids = new ResourceHelper(5, null, new KeyValueStore() {
            @Override
            public String getString(String key) {
                return values.get(key);
            }

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }
        });
        String made = ids.getOrCreateDeviceId();
        // The new id is saved under hs_did.
        assertEquals(made, values.get("hs_did"));
        assertEquals(made, ids.getOrCreateDeviceId());
        values.put("hs_did", "stored");
        // Changing the stored value changes the result, so the id is read from the store on every
        // call rather than kept in the helper.
        assertEquals("stored", ids.getOrCreateDeviceId());
    }

    @Test
    public void deviceInfoReadsAndroidState() throws Exception {
        ResourceHelper device = new ResourceHelper(5, app, null);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = app.getPackageName();
        packageInfo.versionName = "2.1";
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        app.getApplicationInfo().nonLocalizedLabel = "Helpdesk";
        // Sticky, so a later read still finds the battery state; a level of 45 on a scale of 50 is
        // 90%.
        app.sendStickyBroadcast(new Intent("android.intent.action.BATTERY_CHANGED").putExtra("level", 45).putExtra("scale", 50));
        assertEquals("2.1", device.getAppVersion());
        assertEquals("Helpdesk", device.getAppName());
        assertEquals(Locale.getDefault().toLanguageTag(), device.getAppLanguage());
        assertEquals("90%", device.getBatteryLevel());
        // Robolectric starts with a connected active network; clearing the active network info
        // makes the helper report no connection.
        assertTrue(device.isNetworkConnected());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(device.isNetworkConnected());
    }

    @Test
    public void pollingStartsOnceWhenWantedAndStopClearsQueueAndBackoff() throws Exception {
        // state[0] is shouldPoll and state[1] is isPushSynced; an array lets the test flip them
        // after the anonymous class has captured it.
        boolean[] state = {false, true};
        PollingState pollingState = new PollingState() {
            @Override
            public boolean shouldPoll() {
                return state[0];
            }

            @Override
            public boolean isPushSynced() {
                return state[1];
            }
        };
        AtomicInteger polls = new AtomicInteger();
        CountDownLatch firstPollDone = new CountDownLatch(1);
        // The 60_000 base delay keeps the second poll far past the end of the test. The task
        // blocks on the latch, so the queue can be checked while a poll is running.
        Poller poller = new Poller(new Backoff(60_000), () -> {
            polls.incrementAndGet();
            try {
                firstPollDone.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ResourceHelper controller = new ResourceHelper(5, poller, pollingState);
        // Each of the first two starts misses one condition, so neither starts polling.
        controller.startPolling();
        state[0] = true;
        controller.startPolling();
        assertFalse(poller.running);

        state[1] = false;
        // Called twice to show that a second start while already polling adds no second chain.
        controller.startPolling();
        controller.startPolling();
        // Waits at most 500 × 5 ms; the first poll runs within this wait, so starting does not
        // wait out the 60_000 backoff.
        for (int waits = 0; polls.get() == 0 && waits < 500; waits++) {
            Thread.sleep(5);
        }
        // Empty while the poll is blocked: the next poll is queued only after the task returns,
        // and the repeated start queued nothing.
        assertTrue(poller.executor.getQueue().isEmpty());
        firstPollDone.countDown();
        for (int waits = 0; poller.executor.getQueue().isEmpty() && waits < 500; waits++) {
            Thread.sleep(5);
        }
        // One nextDelay call after the poll returned 60_000 and stored 120_000; starting did not
        // advance the backoff.
        assertEquals(120_000, poller.backoff.currentDelay);

        // Stopping is expected to clear running, remove the queued poll and restore the base
        // delay.
        controller.stopPolling();
        assertFalse(poller.running);
        assertTrue(poller.executor.getQueue().isEmpty());
        assertEquals(60_000, poller.backoff.currentDelay);
        assertEquals(1, polls.get());
    }

    @Test
    public void supportEventsReachListenerOffCallersThread() throws InterruptedException {
        List<String> heard = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        EventListener listener = new EventListener() {
            @Override
            public void onEventOccurred(String name, Map data) {
                heard.add(name + data + (Thread.currentThread() != main));
                done.countDown();
            }

            @Override
            public void onAuthenticationFailure(String reason) {
                heard.add(reason + (Thread.currentThread() != main));
                done.countDown();
            }

            // Initialised when the listener is constructed on the test thread, so it holds the
            // caller's thread.
            final Thread main = Thread.currentThread();
        };
        ResourceHelper events = new ResourceHelper(listener, new TaskExecutor());
        events.trackEvent("opened", Map.of("screen", "faq"));
        events.onAuthFailure("expired");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The expected list also fixes the order: the tracked event arrives before the auth
        // failure.
        assertEquals(List.of("opened{screen=faq}true", "expiredtrue"), heard);
    }

    @Test
    public void saveWorkerSavesEachMessageOnItsThread() throws InterruptedException {
        List<Object> saved = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        Thread caller = Thread.currentThread();
        // A helper built from a MessageStore exposes its worker's Handler as primary; the lambda
        // is the store.
        ResourceHelper worker = new ResourceHelper(message -> {
            saved.add(message);
            // Runs on the worker thread before countDown, so a failing check leaves the latch
            // short and the await below fails.
            assertNotEquals(caller, Thread.currentThread());
            done.countDown();
        });
        ((Handler) worker.primary).obtainMessage(0, "first").sendToTarget();
        ((Handler) worker.primary).obtainMessage(0, "second").sendToTarget();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Both messages arrive, in the order they were sent.
        assertEquals(List.of("first", "second"), saved);
    }

    @Test
    public void labeledValueGivesLabelAndValue() {
        metrics.LabeledValue value = new ResourceHelper(5, "load", 0.25);
        assertEquals("load", value.getLabel());
        // A delta of 0 means the value must come back exactly.
        assertEquals(0.25, value.getValue(), 0);
    }
}
