/*
 * Combines many small helper roles in one class, chosen by the kind field a constructor sets, with
 * primary and secondary holding that role's two collaborators. Instances cooperate: a kind-9
 * instance is a grouped linked map that keeps bitmap buckets in recency order, and the default
 * kind pairs one with a key pool so putBitmap and getBitmap reuse bitmaps by width, height and
 * config. Other roles guard writes with per-key counted locks, decode hex through a table built by
 * the kind-26 constructor, report device and app details from a Context, forward fetcher callbacks
 * to a source generator, log billing events, and start or stop a poller. Each method casts primary
 * and secondary to the types its role expects, so it works only on an instance built by the
 * matching constructor.
 */
package app.util;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.thinkingdata.analytics.AuthFailureTask;

import com.android.billingclient.api.BillingLogger;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzks;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import imageutil.ImageUtil;

import modelload.LoadData;

import resource.AnimatedDrawableResource;

import engine.Resource;
import engine.SourceGenerator;

/**
 * Implements several unrelated callback interfaces; on any instance only the methods whose casts
 * match the stored collaborators can run without a ClassCastException.
 */
public final class ResourceHelper implements metrics.LabeledValue, BillingLogger, imageload.OrientationReader, com.bumptech.glide.load.data.DataFetcher.DataCallback, bitmappool.PoolStrategy, imageload.ResourceEncoder, resource.DecodeCallbacks {
    // Selects which role this instance plays; primary and secondary are interpreted accordingly.
    public final int kind;
    /**
     * First collaborator: the sentinel head of the circular list for kind 9, the key-to-lock map
     * for kind 10, the digit table for kind 26, the stored activity for the intent methods.
     */
    public Object primary;
    /**
     * Second collaborator: the key-to-entry map for kind 9, the lock pool for kind 10, the
     * 128-slot reverse lookup for kind 26; for the intent methods a null here means no context has
     * been set yet.
     */
    public Object secondary;

    /**
     * Sets kind 2 and leaves both collaborators null, so any method that casts them fails until
     * they are assigned.
     */
    public ResourceHelper() {
        this.kind = 2;
    }

    /**
     * Converts bytes to gigabytes with two decimals: bytes divided by 1.073741824E9 (2^30), times
     * 100, rounded, then divided by 100. For example 64,424,509,440 total bytes gives "60.0 GB".
     * Total size comes first, available space second.
     */
    public static device.StorageInfo getStorageInfo() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return new device.StorageInfo(Math.round((double) statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 1.073741824E9 * 100.0) / 100.0 + " GB", Math.round((double) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1.073741824E9 * 100.0) / 100.0 + " GB");
    }

    /**
     * Only these four ASCII characters count; other Unicode spaces are treated as data.
     */
    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * The listener applies the requested size and options during header decoding; a static image
     * yields a plain drawable, which is rejected with an IOException rather than wrapped.
     */
    public static AnimatedDrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, imageload.Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new decode.HeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * Gives text like "[100x200], ARGB_8888"; getBitmapKey and getBitmapDescription both use it,
     * so a size and config and a bitmap with those properties describe identically.
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    /**
     * Reads secondary as the Double value of a label/value pair whose label is primary.
     */
    @Override
    public final Double getValue() {
        return (Double) this.secondary;
    }

    @Override
    public final String getLabel() {
        return (String) this.primary;
    }

    /**
     * Delegates to the grouped map in secondary, which takes a bitmap from the least recently used
     * non-empty bucket or returns null.
     */
    @Override
    public final Bitmap removeLast() {
        return (Bitmap) ((ResourceHelper) this.secondary).evictLeast();
    }

    /**
     * Kind 8 prints the wrapped strategy; kind 9 walks the circular list from the entry after the
     * head round to the head, printing each key with its bucket size, most recently used first.
     */
    public final String toString() {
        switch (this.kind) {
            case 8:
                return "AttributeStrategy:\n  " + this.secondary;
            case 9:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                bitmappool.LinkedEntry head = (bitmappool.LinkedEntry) this.primary;
                bitmappool.LinkedEntry entry = head.next;
                boolean hasEntries = false;
                while (!entry.equals(head)) {
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList values = entry.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                    hasEntries = true;
                }
                // Drops the trailing ", " from the last entry, so two entries print as
                // GroupedLinkedMap( {a:1}, {b:2} ).
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Checks whether the wrapping stream captured an IOException while decoding; if so, the
     * decoded bitmap goes back to the pool so it isn't lost and the exception is rethrown
     * unchecked.
     */
    @Override
    public final void onResourceLoaded(Bitmap bitmap, bitmappool.BitmapPool bitmapPool) {
        IOException iOException = ((imageutil.ExceptionPassthroughStream) this.secondary).exception;
        if (iOException == null) {
            return;
        }
        // The bitmap can be null when decoding failed before producing one.
        if (bitmap != null) {
            bitmapPool.put(bitmap);
        }
        throw sneakyThrow(iOException);
    }

    /**
     * Moves the key's entry to just after the head, marking it most recently used even when its
     * bucket is empty, then removes the last value from its list. An unknown key gets a new empty
     * entry registered in the map. When the key is already mapped, the passed-in key is a
     * duplicate and goes back to its pool through offer.
     */
    public final Object pollFromList(bitmappool.Poolable key) {
        Object removed;
        bitmappool.LinkedEntry entry = (bitmappool.LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new bitmappool.LinkedEntry(key);
            ((Map) this.secondary).put(key, entry);
        } else {
            key.offer();
        }
        // Unlinks the entry from its current position before relinking it right after the head.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.next = ((bitmappool.LinkedEntry) this.primary).next;
        entry.prev = (bitmappool.LinkedEntry) this.primary;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        // Null comes back when the bucket is empty or has never had a list.
        if ((values != null ? values.size() : 0) > 0) {
            removed = entry.values.remove(entry.values.size() - 1);
        } else {
            removed = null;
        }
        return removed;
    }

    /**
     * Scans bucket names in registration order and collects, without duplicates, every resource
     * class whose decoder accepts dataClass or a supertype of it and produces a subtype of
     * resourceClass. Synchronized like getOrAddKeyList, so the name list and map are read
     * consistently.
     */
    public final synchronized ArrayList findMatchingTypes(Class dataClass, Class resourceClass) {
        ArrayList resourceClasses = new ArrayList();
        for (String name : (List<String>) this.primary) {
            List list = (List) ((Map) this.secondary).get(name);
            if (list != null) {
                for (registry.DecoderEntry entry : (List<registry.DecoderEntry>) list) {
                    if (entry.dataClass.isAssignableFrom(dataClass)) {
                        if (resourceClass.isAssignableFrom(entry.resourceClass)) {
                            if (!resourceClasses.contains(entry.resourceClass)) {
                                resourceClasses.add(entry.resourceClass);
                            }
                        }
                    }
                }
            }
        }
        return resourceClasses;
    }

    /**
     * Walks backwards from the tail, the least recently used entry, toward the head. The first
     * bucket with a value gives up its last value; each empty bucket passed on the way is
     * unlinked, removed from the map and its key returned to its pool, so stale keys don't pile
     * up.
     */
    public final Object evictLeast() {
        for (bitmappool.LinkedEntry entry = ((bitmappool.LinkedEntry) this.primary).prev; !entry.equals(this.primary); entry = entry.prev) {
            ArrayList values = entry.values;
            Object remove = (values != null ? values.size() : 0) > 0 ? entry.values.remove(entry.values.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            ((Map) this.secondary).remove(entry.key);
            ((bitmappool.Poolable) entry.key).offer();
        }
        // Reached only after the walk returns to the head with every bucket on the way empty and
        // removed.
        return null;
    }

    /**
     * Builds a record from the log context in primary plus the event and sends it through the
     * transport; a null event is skipped, and any throwable is caught and logged so the caller
     * never sees it.
     */
    public final void logEvent(zzjz event) {
        if (event == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.primary);
            builder.zza(event);
            ((billing.BillingLogTransport) this.secondary).log(builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same flow as logEvent for a zzlq event, without the null check; failures are caught and
     * logged.
     */
    public final void logPurchaseEvent(zzlq event) {
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.primary);
            builder.zzp(event);
            ((billing.BillingLogTransport) this.secondary).log(builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Fills a key taken from the key pool with the bitmap's size and config and files the bitmap
     * under it; when a matching bucket already exists, addToBucket returns this key to the pool.
     */
    @Override
    public final void putBitmap(Bitmap bitmap) {
        bitmappool.AttributeKey key = (bitmappool.AttributeKey) ((bitmappool.KeyPool) this.primary).get();
        key.width = bitmap.getWidth();
        key.height = bitmap.getHeight();
        key.config = bitmap.getConfig();
        ((ResourceHelper) this.secondary).addToBucket(key, bitmap);
    }

    /**
     * Builds the lookup key the same way and asks the grouped map for a bitmap of exactly this
     * size and config, or null if none is pooled.
     */
    @Override
    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        bitmappool.AttributeKey key = (bitmappool.AttributeKey) ((bitmappool.KeyPool) this.primary).get();
        key.width = width;
        key.height = height;
        key.config = config;
        return (Bitmap) ((ResourceHelper) this.secondary).pollFromList(key);
    }

    /**
     * Kind 4 reads orientation from a ByteBuffer and rewinds it afterwards; other kinds read from
     * an InputStream and reset it. The finally blocks run even when parsing throws, so the next
     * reader starts from the same position.
     */
    @Override
    public final int decodeFrom(imageload.HeaderParser parser) throws IOException {
        switch (this.kind) {
            case 4:
                try {
                    return parser.getOrientationFromBuffer((ByteBuffer) this.primary, (bitmappool.ArrayPool) this.secondary);
                } finally {
                    imageutil.ByteBufferUtil.rewind((ByteBuffer) this.primary);
                }
            default:
                try {
                    return parser.getOrientationFromStream((InputStream) this.primary, (bitmappool.ArrayPool) this.secondary);
                } finally {
                    ((InputStream) this.primary).reset();
                }
        }
    }

    /**
     * Acts only if the generator's current load is still this one, so results from a superseded
     * fetch are dropped. Null data, or data whose source the disk cache strategy won't cache, goes
     * straight to the callback; otherwise the data is stashed and the job rescheduled so it can be
     * cached first.
     */
    @Override
    public final void onDataReady(Object data) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        if (current != null && current == loadData) {
            engine.DiskCacheStrategy strategy = generator.helper.diskCacheStrategy;
            if (data == null || !strategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                generator.callback.onDataFetcherReady(loadData.sourceKey, data, loadData.fetcher, loadData.fetcher.getDataSource(), generator.originalKey);
                return;
            }
            generator.dataToCache = data;
            generator.callback.reschedule();
        }
    }

    /**
     * Applies the same staleness check as onDataReady before reporting the failure with the
     * original key.
     */
    @Override
    public final void onLoadFailed(Exception exc) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        if (current != null && current == loadData) {
            generator.callback.onDataFetcherFailed(generator.originalKey, exc, loadData.fetcher, loadData.fetcher.getDataSource());
        }
    }

    /**
     * True only when some activity handles the intent under MATCH_DEFAULT_ONLY; with no context in
     * secondary it logs and returns false.
     */
    public final boolean canResolveActivity(Intent intent) {
        if (this.secondary == null) {
            Log.wtf("IntentSender", "Trying to resolve an activity before the applicationContext was initialized.");
        } else if (((Context) this.secondary).getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return true;
        }
        return false;
    }

    // Decodes pairs of hex digits, skipping whitespace, into the stream.
    public final void decodeHex(String hex, ByteArrayOutputStream out) throws IOException {
        // Trailing whitespace is trimmed first, so the last pair ends at the last digit.
        int length = hex.length();
        while (length > 0 && isWhitespace(hex.charAt(length - 1))) {
            length--;
        }
        int i = 0;
        while (i < length) {
            while (i < length && isWhitespace(hex.charAt(i))) {
                i++;
            }
            // Each digit is looked up in the kind-26 reverse table, where characters that aren't
            // hex digits hold -1.
            byte high = ((byte[]) this.secondary)[hex.charAt(i)];
            int j = i + 1;
            while (j < length && isWhitespace(hex.charAt(j))) {
                j++;
            }
            byte low = ((byte[]) this.secondary)[hex.charAt(j)];
            i = j + 1;
            // Valid digits are 0 to 15, so a -1 from either lookup makes the OR negative. Example:
            // "4f" gives high 4 and low 15, writing 0x4F (79).
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            out.write((high << 4) | low);
        }
    }

    /**
     * Returns the value stored under "hs_did", or creates a random UUID, stores it and returns it,
     * so later calls get the same id; an empty stored value counts as missing.
     */
    public final String getOrCreateDeviceId() {
        String value = ((storage.KeyValueStore) this.secondary).getString("hs_did");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String uuid = UUID.randomUUID().toString();
        ((storage.KeyValueStore) this.secondary).putString("hs_did", uuid);
        return uuid;
    }

    /**
     * From API 33 on, prefers the first per-app locale from LocaleManager and falls back to the
     * default locale when none is set; older versions use the default locale. Any exception yields
     * "unknown".
     */
    public final String getAppLanguage() {
        String languageTag;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                LocaleList applicationLocales = ((Context) this.primary).getSystemService(LocaleManager.class).getApplicationLocales();
                languageTag = (applicationLocales != null && !applicationLocales.isEmpty()) ? applicationLocales.get(0).toLanguageTag() : Locale.getDefault().toLanguageTag();
            } else {
                languageTag = Locale.getDefault().toLanguageTag();
            }
            return languageTag;
        } catch (Exception e) {
            Log.e("Device", "Error getting app language", e);
            return "unknown";
        }
    }

    @Override
    public final String getBitmapKey(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    /**
     * Unwraps the bitmap from the drawable resource, wraps it as a bitmap resource backed by the
     * pool in primary, and lets the encoder in secondary write it. The drawable must be a
     * BitmapDrawable or the cast throws.
     */
    @Override
    public final boolean encode(Object drawableResource, File file, imageload.Options options) {
        return ((imageload.ResourceEncoder) this.secondary).encode(new resource.BitmapResource(((BitmapDrawable) ((Resource) drawableResource).get()).getBitmap(), (bitmappool.BitmapPool) this.primary), file, options);
    }

    @Override
    public final String getBitmapDescription(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * A failed package lookup returns null rather than a placeholder.
     */
    public final String getAppVersion() {
        String versionName;
        try {
            versionName = ((Context) this.primary).getPackageManager().getPackageInfo(((Context) this.primary).getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = null;
            Log.d("Device", "Error getting app version", e);
        }
        return versionName;
    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing.
     * The percentage is level over scale times 100, truncated: level 37 of scale 50 gives "74%".
     * An empty string comes back when no broadcast is available.
     */
    public final String getBatteryLevel() {
        Intent batteryStatus = ((Context) this.primary).registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryStatus == null) {
            return "";
        }
        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        return (int) ((float) level / scale * 100.0f) + "%";
    }

    /**
     * Only the active network is checked; no active network, or any exception, counts as
     * disconnected.
     */
    public final boolean isNetworkConnected() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) this.primary).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            return activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Device", "Exception while getting system connectivity service", e);
            return false;
        }
    }

    /**
     * Appends the value to the key's bucket. A new key's entry is linked at the tail, just before
     * the head, so a new size starts as least recently used and is evicted first until getBitmap
     * moves it forward. An existing entry keeps its position, and the duplicate key goes back to
     * its pool.
     */
    public final void addToBucket(bitmappool.Poolable key, Object value) {
        bitmappool.LinkedEntry entry = (bitmappool.LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new bitmappool.LinkedEntry(key);
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            entry.prev = ((bitmappool.LinkedEntry) this.primary).prev;
            entry.next = (bitmappool.LinkedEntry) this.primary;
            entry.prev.next = entry;
            entry.next.prev = entry;
            ((Map) this.secondary).put(key, entry);
        } else {
            key.offer();
        }
        // Lists are created lazily, which is why pollFromList and evictLeast check for null.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Starts from the stored activity in primary when there is one, otherwise from the context in
     * secondary; with no context it logs and does nothing.
     */
    public final void sendIntent(Intent intent) {
        if (this.secondary == null) {
            Log.wtf("IntentSender", "Trying to send an intent before the applicationContext was initialized.");
            return;
        }
        Log.v("IntentSender", "Sending intent " + intent);
        if (this.primary != null) {
            ((Activity) this.primary).startActivity(intent);
            return;
        }
        // A new task is needed when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Context) this.secondary).startActivity(intent);
    }

    /**
     * Starts only when polling is wanted and push sync is not in effect. The stop flag is cleared
     * either way, but an immediate run (delay 0) is scheduled only when the poller isn't already
     * running, so repeated calls schedule once.
     */
    public final synchronized void startPolling() {
        boolean shouldPoll = ((conversation.PollingState) this.secondary).shouldPoll();
        boolean pushSynced = ((conversation.PollingState) this.secondary).isPushSynced();
        if (shouldPoll && !pushSynced) {
            Log.d("ConvPolr", "Starting poller.");
            polling.Poller poller = (polling.Poller) this.primary;
            poller.stopped = false;
            if (!poller.running) {
                poller.schedule(0);
                poller.running = true;
            }
            return;
        }
        Log.d("ConvPolr", "Not starting poller, shouldPoll: " + shouldPoll + ",  push synced: " + pushSynced);
    }

    /**
     * Marks the poller stopped, resets the backoff so a later start begins again from the base
     * delay, and clears queued runs from the executor; a failure to clear is logged, not thrown.
     */
    public final synchronized void stopPolling() {
        Log.d("ConvPolr", "Stopping poller.");
        polling.Poller poller = (polling.Poller) this.primary;
        poller.stopped = true;
        poller.running = false;
        polling.Backoff backoff = poller.backoff;
        backoff.currentDelay = backoff.baseDelay;
        try {
            poller.executor.getQueue().clear();
        } catch (Exception e) {
            Log.e("PolerCntlr", "Error in clearing the polling queue.", e);
        }
    }

    /**
     * Rebuilds the log context with the given integer set and stores it back in primary before
     * logging, so this event and every later record carry that value.
     */
    public final void logPurchaseResult(zzjz event, int i) {
        try {
            zzks builder = ((zzku) this.primary).zzn();
            builder.zza(i);
            this.primary = builder.zzf();
            logEvent(event);
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Sets the mark limit to the length of the buffer already allocated, holding the stream's
     * monitor while doing so.
     */
    @Override
    public final void fixMarkLimit() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.primary;
        synchronized (stream) {
            stream.marklimit = stream.buf.length;
        }
    }

    @Override
    public final int getByteCount(Bitmap bitmap) {
        return ImageUtil.getBitmapByteSize(bitmap);
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(imageload.Options options) {
        return ((imageload.ResourceEncoder) this.secondary).getEncodeStrategy(options);
    }

    /**
     * Falls back to "Support" when the label can't be read.
     */
    public final String getAppName() {
        String label;
        try {
            label = ((Context) this.primary).getPackageManager().getApplicationLabel(((Context) this.primary).getApplicationInfo()).toString();
        } catch (Exception e) {
            label = null;
            Log.d("Device", "Error getting application name", e);
        }
        return label == null ? "Support" : label;
    }

    /**
     * Takes the array from the pool in secondary when one is set; otherwise allocates a new array
     * of exactly size bytes.
     */
    public final byte[] newByteArray(int size) {
        return this.secondary == null ? new byte[size] : (byte[]) ((bitmappool.ArrayPool) this.secondary).get(byte[].class, size);
    }

    /**
     * Wraps the name and data in a task and submits it to the executor in secondary instead of
     * running it here.
     */
    public final void trackEvent(String name, Map data) {
        Log.d("HSEvntPrxy", "Event occurred: " + name);
        ((cn.thinkingdata.analytics.TaskExecutor) this.secondary).execute(new events.EventTask(this, 7, data, name));
    }

    /**
     * Like trackEvent, the failure reason is logged here and the handling task is submitted to the
     * executor.
     */
    public final void onAuthFailure(String reason) {
        Log.d("HSEvntPrxy", "Authentication failure, reason: ".concat(reason));
        ((cn.thinkingdata.analytics.TaskExecutor) this.secondary).execute(new AuthFailureTask(21, this, reason));
    }

    /**
     * Same flow as logEvent for a zzkd event, including the silent return on null.
     */
    public final void logErrorEvent(zzkd event) {
        if (event == null) {
            return;
        }
        try {
            zzli builder = zzlk.zzc();
            builder.zzo((zzku) this.primary);
            builder.zzm(event);
            ((billing.BillingLogTransport) this.secondary).log(builder.zzf());
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Registers the name once, keeping first-registration order, and returns the list stored in
     * the map, creating it on first use; additions to it are what findMatchingTypes later scans.
     */
    public final synchronized List getOrAddKeyList(String name) {
        List list;
        if (!((List) this.primary).contains(name)) {
            ((List) this.primary).add(name);
        }
        list = (List) ((Map) this.secondary).get(name);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.secondary).put(name, list);
        }
        return list;
    }

    /**
     * Counts the thread as interested before blocking, so releaseLock won't pool the lock while
     * this thread is still waiting for it.
     */
    public final void acquireLock(String safeKey) {
        cachelock.WriteLock writeLock;
        synchronized (this) {
            writeLock = (cachelock.WriteLock) ((Map) this.primary).get(safeKey);
            if (writeLock == null) {
                // A lock released earlier is reused from the pool before a new one is made.
                cachelock.WriteLockPool lockPool = (cachelock.WriteLockPool) this.secondary;
                synchronized (lockPool.pool) {
                    writeLock = lockPool.pool.poll();
                }
                if (writeLock == null) {
                    writeLock = new cachelock.WriteLock();
                }
                ((Map) this.primary).put(safeKey, writeLock);
            }
            // The count covers the holder and every waiter; releaseLock removes and pools the lock
            // only when it reaches zero.
            writeLock.interestedThreads++;
        }
        // Locking happens outside this object's monitor, so a thread waiting here doesn't block releases.
        writeLock.lock.lock();
    }

    /**
     * Decrements the interest count and, at zero, removes the key's lock and returns it to the
     * pool, which keeps at most 10. A key with no lock fails the null check, and a count already
     * below 1 throws.
     */
    public final void releaseLock(String safeKey) {
        cachelock.WriteLock writeLock;
        synchronized (this) {
            writeLock = (cachelock.WriteLock) checks.Preconditions.checkNotNull(((Map) this.primary).get(safeKey));
            if (writeLock.interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }
            if (--writeLock.interestedThreads == 0) {
                cachelock.WriteLock removed = (cachelock.WriteLock) ((Map) this.primary).remove(safeKey);
                // Checks the invariant that the map held the very lock that was just counted down.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                cachelock.WriteLockPool lockPool = (cachelock.WriteLockPool) this.secondary;
                synchronized (lockPool.pool) {
                    if (lockPool.pool.size() < 10) {
                        lockPool.pool.offer(removed);
                    }
                }
            }
        }
        // Unlocking happens after leaving this object's monitor, mirroring acquireLock.
        writeLock.lock.unlock();
    }

    /**
     * Stores the three values as given; the other three-argument constructor takes the same values
     * in a different order.
     */
    public ResourceHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ResourceHelper(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 0 starts a named handler thread and builds the handler on its looper, so messages
     * posted to the handler in primary are processed on that thread, not the caller's.
     */
    public ResourceHelper(MessageStore store) {
        this.kind = 0;
        this.secondary = store;
        HandlerThread handlerThread = new HandlerThread("thinkingData.sdk.saveMessageWorker", 1);
        handlerThread.start();
        this.primary = new SaveMessageHandler(this, handlerThread.getLooper());
    }

    /**
     * Kind 3 creates the log transport from the context and keeps the log context that every
     * billing record starts from.
     */
    public ResourceHelper(Context context, zzku logContext) {
        this.kind = 3;
        this.secondary = new billing.BillingLogTransport(context, 1);
        this.primary = logContext;
    }

    /**
     * Builds the state each kind needs: 9 a head sentinel and key-to-entry map, 10 the lock map
     * and lock pool, 17 the ordered name list and name-to-list map, 26 the hex tables, and any
     * kind without a case a key pool paired with a new kind-9 map for bitmap pooling.
     */
    public ResourceHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.primary = new bitmappool.LinkedEntry(null);
                this.secondary = new HashMap();
                return;
            case 10:
                this.primary = new HashMap();
                this.secondary = new cachelock.WriteLockPool(0);
                return;
            case 16:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                return;
            case 17:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            case 24:
                this.primary = new HashMap();
                this.secondary = null;
                return;
            case 26:
                // Hex digit table and its reverse lookup; upper-case digits decode like lower-case.
                this.primary = new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                this.secondary = new byte[128];
                // Every slot starts at -1, so characters that aren't hex digits are rejected by
                // decodeHex.
                int i2 = 0;
                while (true) {
                    byte[] bArr = (byte[]) this.secondary;
                    if (i2 < bArr.length) {
                        bArr[i2] = -1;
                        i2++;
                    } else {
                        int i3 = 0;
                        while (true) {
                            byte[] bArr2 = (byte[]) this.primary;
                            if (i3 < bArr2.length) {
                                ((byte[]) this.secondary)[bArr2[i3]] = (byte) i3;
                                i3++;
                            } else {
                                byte[] bArr3 = (byte[]) this.secondary;
                                bArr3['A'] = bArr3['a'];
                                bArr3['B'] = bArr3['b'];
                                bArr3['C'] = bArr3['c'];
                                bArr3['D'] = bArr3['d'];
                                bArr3['E'] = bArr3['e'];
                                bArr3['F'] = bArr3['f'];
                                return;
                            }
                        }
                    }
                }
            default:
                this.primary = new bitmappool.KeyPool(0);
                this.secondary = new ResourceHelper(9);
                return;
        }
    }

    public ResourceHelper(cn.thinkingdata.analytics.TaskExecutor executor) {
        this.kind = 20;
        this.secondary = executor;
    }

    /**
     * Kind 19 holds the listener through a weak reference, so keeping this object doesn't keep the
     * listener alive.
     */
    public ResourceHelper(listeners.EventListener listener, cn.thinkingdata.analytics.TaskExecutor executor) {
        this.kind = 19;
        this.primary = new WeakReference(listener);
        this.secondary = executor;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
