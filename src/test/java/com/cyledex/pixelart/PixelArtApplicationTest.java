/*
 * Checks what the application sets up at start: a hashed device id derived from the ANDROID_ID
 * that the test application puts in place, no advertising id, the store key map and the bundled
 * pictures in the database.
 */
package com.cyledex.pixelart;

import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.utils.IAPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyledex.pixelart.AppTestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PixelArtApplicationTest {
    @Test
    public void appStartSetsTheIdsTheStoreKeysAndTheDatabase() throws Exception {
        // upper-case MD5 of the ANDROID_ID the test host gives
        assertEquals("CF95DC53F383F9A836FD749F3EF439CD", PixelArtApplication.getHashedDeviceId());
        // no Play services here, so no advertising id
        assertNull(PixelArtApplication.getAdId());
        // Only the presence of the Play store key is checked, not its value.
        assertTrue(IAPConfig.STORE_KEYS_MAP.containsKey("com.google.play"));
        // Room refuses queries on the main thread, so each read goes through offMain; picture 1
        // must be titled Circle, and picture 9 must exist.
        assertEquals("Circle", offMain(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).pixelArtDao().getPixelArt(1)).title);
        assertNotNull(offMain(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).pixelArtDao().getPixelArt(9)));
    }
}
