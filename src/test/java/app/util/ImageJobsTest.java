/*
 * Robolectric tests of the image ResourceHelper roles: animated decode, the attribute pool
 * strategy, stream callbacks, orientation reads, encoding, byte arrays, decoder type lookup,
 * source load callbacks and write locks. NATIVE graphics mode lets Bitmap, compress and
 * ImageDecoder run real native code.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import bitmappool.ArrayPool;
import bitmappool.BitmapPool;
import cachelock.WriteLock;
import engine.DecodeHelper;
import engine.FetcherReadyCallback;
import engine.SourceGenerator;
import imageload.HeaderParser;
import imageload.Options;
import imageload.ResourceEncoder;
import imageutil.ExceptionPassthroughStream;
import modelload.LoadData;
import registry.DecoderEntry;
import resource.AnimatedDrawableResource;
import resource.BitmapResource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {
    private static Bitmap bitmap(int size, Bitmap.Config config) {
        return Bitmap.createBitmap(size, size, config);
    }

    @Test
    public void decodesAnimatedImageAtRequestedSizeAndFailsOnStillImage() throws Exception {
        byte[] gif = getClass().getResourceAsStream("/animated.gif").readAllBytes();
        // Decoded at 4 × 3, and the drawable's intrinsic size must match the request.
        AnimatedDrawableResource resource = ResourceHelper.decodeAnimatedDrawable(ImageDecoder.createSource(ByteBuffer.wrap(gif)), 4, 3, new Options());
        assertEquals(4, resource.get().getIntrinsicWidth());
        assertEquals(3, resource.get().getIntrinsicHeight());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap(2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A PNG decodes to a still image, which the helper rejects with IOException.
        assertThrows(IOException.class, () -> ResourceHelper.decodeAnimatedDrawable(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), 2, 2, new Options()));
    }

    @Test
    public void bitmapPoolReturnsBitmapOnlyForSameWidthHeightAndConfig() {
        ResourceHelper strategy = new ResourceHelper(8);
        Bitmap small = bitmap(10, Bitmap.Config.ARGB_8888);
        strategy.putBitmap(small);
        // One bucket, 10x10 ARGB_8888, holding one bitmap.
        assertEquals("AttributeStrategy:\n  GroupedLinkedMap( {[10x10], ARGB_8888:1} )", strategy.toString());
        // 10 × 10 pixels × 4 bytes per ARGB_8888 pixel.
        assertEquals(400, strategy.getByteCount(small));
        // A different config or height misses; only a match on all three attributes returns a
        // bitmap.
        assertNull(strategy.getBitmap(10, 10, Bitmap.Config.RGB_565));
        assertNull(strategy.getBitmap(10, 12, Bitmap.Config.ARGB_8888));
        assertSame(small, strategy.getBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The returned bitmap was removed from the pool, so a second request misses.
        assertNull(strategy.getBitmap(10, 10, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void removeLastTakesLeastRecentlyAskedSizeAndDropsEmptyBuckets() {
        ResourceHelper strategy = new ResourceHelper(8);
        Bitmap small = bitmap(10, Bitmap.Config.ARGB_8888);
        Bitmap large = bitmap(20, Bitmap.Config.ARGB_8888);
        strategy.putBitmap(large);
        strategy.putBitmap(small);
        strategy.putBitmap(bitmap(10, Bitmap.Config.ARGB_8888));
        // Takes one 10x10 bitmap and marks that size as the most recently asked for.
        strategy.getBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The 20x20 size was never asked for, so it is evicted first.
        assertSame(large, strategy.removeLast());
        // The first 10x10 bitmap is still here, so a get takes the last bitmap put into its
        // bucket.
        assertSame(small, strategy.removeLast());
        assertNull(strategy.removeLast());
        // Emptied buckets are dropped rather than kept with a count of zero.
        assertEquals("AttributeStrategy:\n  GroupedLinkedMap(  )", strategy.toString());
    }

    @Test
    public void fixMarkLimitKeepsMarkForWholeBuffer() throws IOException {
        // A 4-byte buffer over 8 bytes of data, so keeping the mark depends on what the buffer
        // holds.
        RecyclableBufferedInputStream stream = new RecyclableBufferedInputStream(new ByteArrayInputStream(new byte[]{0, 1, 2, 3, 4, 5, 6, 7}), 4);
        ResourceHelper callbacks = new ResourceHelper(5, stream, null);
        stream.read(new byte[3]);
        stream.mark(1);
        // Widens the mark limit; without it, the two reads below pass the 1-byte limit given to
        // mark, and reset can fail.
        callbacks.fixMarkLimit();
        stream.read();
        stream.read();
        stream.reset();
        // reset went back to the mark at byte 3.
        assertEquals(3, stream.read());
    }

    @Test
    public void onResourceLoadedReturnsBitmapToPoolAndThrowsRecordedException() {
        IOException failure = new IOException("broken");
        // Every read of the inner stream fails with the same exception, so the recorded one can be
        // checked by identity.
        ExceptionPassthroughStream stream = new ExceptionPassthroughStream(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        List<Bitmap> pooled = new ArrayList<>();
        BitmapPool pool = pooled::add;
        ResourceHelper callbacks = new ResourceHelper(5, null, stream);
        Bitmap decoded = bitmap(1, Bitmap.Config.ARGB_8888);
        // Before any read has failed, the callback neither pools the bitmap nor throws.
        callbacks.onResourceLoaded(decoded, pool);
        assertTrue(pooled.isEmpty());

        assertThrows(IOException.class, stream::read);
        // Once a read has failed, the callback throws the recorded exception itself and hands the
        // decoded bitmap back to the pool.
        assertSame(failure, assertThrows(IOException.class, () -> callbacks.onResourceLoaded(decoded, pool)));
        assertEquals(Arrays.asList(decoded), pooled);
    }

    @Test
    public void orientationSourceIsRewoundOrResetEvenWhenParserThrows() throws IOException {
        HeaderParser parser = new HeaderParser() {
            @Override
            public int getOrientationFromBuffer(ByteBuffer buffer, ArrayPool arrayPool) throws IOException {
                // Moves the position to 1 before failing, so the check below shows the helper
                // restores it even on failure.
                buffer.get();
                throw new IOException("bad header");
            }

            @Override
            public int getOrientationFromStream(InputStream stream, ArrayPool arrayPool) throws IOException {
                return stream.read();
            }
        };
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{6, 1});
        assertThrows(IOException.class, () -> new ResourceHelper(4, buffer, null).decodeFrom(parser));
        // Back at 0 after the parser threw.
        assertEquals(0, buffer.position());

        InputStream stream = new ByteArrayInputStream(new byte[]{6, 1});
        stream.mark(2);
        assertEquals(6, new ResourceHelper(5, stream, null).decodeFrom(parser));
        // Reading 6 again shows that the stream was reset to the test's mark after the parser
        // consumed a byte.
        assertEquals(6, stream.read());
    }

    @Test
    public void encodesDrawableAsBitmapResourceWithInnerEncoder() {
        Bitmap image = bitmap(2, Bitmap.Config.ARGB_8888);
        // A no-op pool; only its identity is checked.
        BitmapPool pool = b -> { };
        List<Object> encoded = new ArrayList<>();
        ResourceEncoder inner = new ResourceEncoder() {
            @Override
            public boolean encode(Object resource, java.io.File file, Options options) {
                return encoded.add(resource);
            }

            @Override
            public EncodeStrategy getEncodeStrategy(Options options) {
                return EncodeStrategy.TRANSFORMED;
            }
        };
        ResourceHelper encoder = new ResourceHelper(5, pool, inner);
        // The drawable's bitmap is rewrapped as a BitmapResource with the helper's pool before it
        // reaches the inner encoder, whose true result is passed back.
        assertTrue(encoder.encode((engine.Resource) () -> new BitmapDrawable(null, image), null, new Options()));
        BitmapResource resource = (BitmapResource) encoded.get(0);
        assertSame(image, resource.get());
        assertSame(pool, resource.bitmapPool);
        // The strategy comes straight from the inner encoder.
        assertEquals(EncodeStrategy.TRANSFORMED, encoder.getEncodeStrategy(new Options()));
    }

    @Test
    public void newByteArrayTakesFromPoolWhenThereIsOne() {
        // Without a pool, the array is made at exactly the size asked.
        assertEquals(7, new ResourceHelper(5, null, null).newByteArray(7).length);
        byte[] pooled = new byte[16];
        ArrayPool pool = new ArrayPool() {
            @Override
            public <T> T get(Class<T> arrayClass, int size) {
                return arrayClass.cast(pooled);
            }
        };
        // With a pool, its array is returned as it is, even though it holds 16 bytes for a request
        // of 7.
        assertSame(pooled, new ResourceHelper(5, null, pool).newByteArray(7));
    }

    @Test
    public void findMatchingTypesKeepsFirstAddedNameOrderAndListsClassOnce() {
        ResourceHelper registry = new ResourceHelper(17);
        // Entries are grouped by name, and names keep the order they were first added: animation,
        // then bitmap.
        registry.getOrAddKeyList("animation").add(new DecoderEntry(InputStream.class, CharSequence.class));
        registry.getOrAddKeyList("bitmap").add(new DecoderEntry(Object.class, Bitmap.class));
        registry.getOrAddKeyList("animation").add(new DecoderEntry(ByteBuffer.class, String.class));
        registry.getOrAddKeyList("bitmap").add(new DecoderEntry(InputStream.class, CharSequence.class));
        // ByteArrayInputStream matches the InputStream and Object entries, the ByteBuffer entry
        // fails, and the second CharSequence is not repeated.
        assertEquals(Arrays.asList(CharSequence.class, Bitmap.class), registry.findMatchingTypes(ByteArrayInputStream.class, Object.class));
        // Bitmap is not a CharSequence, so only the animation entry's CharSequence is left.
        assertEquals(Arrays.asList(CharSequence.class), registry.findMatchingTypes(InputStream.class, CharSequence.class));
    }

    @Test
    public void loadCallbacksReachGeneratorOnlyForCurrentLoad() {
        List<String> calls = new ArrayList<>();
        FetcherReadyCallback callback = new FetcherReadyCallback() {
            @Override
            public void onDataFetcherReady(Object sourceKey, Object data, DataFetcher fetcher, Object dataSource, Object attemptedKey) {
                calls.add("ready " + sourceKey + " " + data + " " + dataSource + " " + attemptedKey);
            }

            @Override
            public void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher fetcher, Object dataSource) {
                calls.add("failed " + attemptedKey + " " + e.getMessage() + " " + dataSource);
            }

            @Override
            public void reschedule() {
                calls.add("reschedule");
            }
        };
        DecodeHelper helper = new DecodeHelper();
        // Only data from the "remote" source counts as cacheable.
        helper.diskCacheStrategy = "remote"::equals;
        SourceGenerator generator = new SourceGenerator(helper, callback, "original");
        // Both loads share a source key; each lambda's string shows up as that fetcher's data
        // source in the recorded calls.
        LoadData local = new LoadData("source", () -> "local");
        LoadData remote = new LoadData("source", () -> "remote");

        generator.loadData = remote;
        // Callbacks from a load that is not the generator's current one are dropped.
        new ResourceHelper(5, local, generator).onDataReady("stale");
        new ResourceHelper(5, local, generator).onLoadFailed(new IOException("stale"));
        assertTrue(calls.isEmpty());

        // Cacheable data is kept in dataToCache, and the generator asks to be rescheduled instead
        // of reporting ready.
        new ResourceHelper(5, remote, generator).onDataReady("data");
        assertEquals("data", generator.dataToCache);
        // A failure reports the original key, the exception message and the current load's data
        // source.
        new ResourceHelper(5, remote, generator).onLoadFailed(new IOException("lost"));
        generator.loadData = local;
        // Non-cacheable data goes straight to onDataFetcherReady with the source key, data, data
        // source and original key.
        new ResourceHelper(5, local, generator).onDataReady("file");
        assertEquals(Arrays.asList("reschedule", "failed original lost remote", "ready source file local original"), calls);
    }

    @Test
    public void writeLockIsHeldUntilLastTakerReleasesAndIsReused() throws Exception {
        ResourceHelper locker = new ResourceHelper(10);
        // Taken twice on the same thread; the lock is reentrant, so the second call does not
        // block.
        locker.acquireLock("key");
        locker.acquireLock("key");
        // primary maps each key to its WriteLock.
        WriteLock lock = (WriteLock) ((Map) locker.primary).get("key");
        locker.releaseLock("key");
        // After one of two releases the lock is still held, so another thread's tryLock fails.
        assertFalse(CompletableFuture.supplyAsync(lock.lock::tryLock).get());
        locker.releaseLock("key");
        assertFalse(((ReentrantLock) lock.lock).isLocked());
        // With the key's entry gone, a further release throws NullPointerException.
        assertThrows(NullPointerException.class, () -> locker.releaseLock("key"));

        locker.acquireLock("other");
        // A new key gets the released WriteLock object back for reuse.
        assertSame(lock, ((Map) locker.primary).get("other"));
    }
}
