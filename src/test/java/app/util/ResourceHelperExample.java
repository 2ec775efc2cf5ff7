/*
 * Runs one Robolectric test that uses ResourceHelper in three roles, each through its own
 * instance: a bitmap pool, a hex decoder and a registry of decoder entries. It prints results
 * instead of asserting, so it passes whenever no call throws.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's example: a caller builds ResourceHelper for a few roles and prints what comes back.
@RunWith(RobolectricTestRunner.class)
public class ResourceHelperExample {
    @Test
    public void run() throws Exception {
        ResourceHelper pool = new ResourceHelper(8);
        pool.putBitmap(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        System.out.println(pool);
        // Requests the same size and config that were just put in.
        Bitmap reused = pool.getBitmap(64, 32, Bitmap.Config.ARGB_8888);
        System.out.println("reused " + pool.getBitmapDescription(reused) + ", " + pool.getByteCount(reused) + " bytes");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ResourceHelper(26).decodeHex("48 65 6c 6C 6f", bytes);
        System.out.println("hex decodes to " + bytes);

        ResourceHelper registry = new ResourceHelper(17);
        registry.getOrAddKeyList("Bitmap").add(new registry.DecoderEntry(InputStream.class, Bitmap.class));
        // FileInputStream subclasses the registered InputStream and Object is a supertype of
        // Bitmap, so neither class matches the entry exactly.
        System.out.println("a file stream decodes to " + registry.findMatchingTypes(FileInputStream.class, Object.class));
    }
}
