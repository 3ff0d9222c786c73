/*
 * Checks factories that turn a DiConstructor and an ad object into interactors, plus the classes
 * that handle cleanup. Each interactor factory must carry its ad id, or use the ad object given to
 * apply, into what it builds, and LoadedWebViewCacheFactory must return a new object on every
 * call. MainThreadDisposable runs its action on the main looper when disposed, addTo appends a
 * disposable to a list, and ConnectionReleaseConsumer disconnects the referenced connection and
 * clears the reference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.util.Disposable;
import com.smaato.sdk.util.MainScheduler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FactoriesAndDisposablesTest {

    @Test
    public void factoriesBuildTheirObjects() {
        DiConstructor di = new DiConstructor();
        Object adObject = new Object();
        // get(di) returns a function, and apply builds the interactor around the given ad object.
        RichMediaAdInteractor interactor = new RichMediaInteractorFactory("ad-1").get(di).apply(adObject);
        assertEquals("ad-1", interactor.adId);
        assertSame(adObject, interactor.adObject);
        assertEquals("ad-2", new VideoInteractorFactory("ad-2").get(di).apply(adObject).adId);
        assertSame(adObject, new RewardedCsmInteractorFactory(new RewardedCsmModuleInterface()).get(di).apply(adObject).adObject);
        // Two calls must give two distinct objects, so the factory keeps no shared cache instance.
        assertNotSame(LoadedWebViewCacheFactory.INSTANCE.get(di), LoadedWebViewCacheFactory.INSTANCE.get(di));
    }

    @Test
    public void disposablesAddThemselvesAndDispose() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // runs counts how often the disposal action fires.
        MainThreadDisposable disposable = new MainThreadDisposable(new MainScheduler(), runs::incrementAndGet);
        List<Disposable> disposables = new ArrayList<>();
        disposable.addTo(disposables);
        ExpirationCheckDisposable.INSTANCE.addTo(disposables);
        // addTo appends in call order, and the singleton instance goes in as itself.
        assertEquals(Arrays.asList(disposable, ExpirationCheckDisposable.INSTANCE), disposables);

        disposable.dispose();
        // dispose does not run the action at once; idling the main looper runs it, and exactly
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());

        AtomicInteger disconnects = new AtomicInteger();
        // This subclass counts disconnect calls, and its connect does nothing, so no network is
        // touched.
        HttpURLConnection connection = new HttpURLConnection(new URL("http://localhost/")) {
            public void disconnect() { disconnects.incrementAndGet(); }
            public boolean usingProxy() { return false; }
            public void connect() { }
        };
        AtomicReference<HttpURLConnection> reference = new AtomicReference<>(connection);
        // The argument is ignored (null here); the consumer acts on the connection held in the
        // reference.
        new ConnectionReleaseConsumer(reference).accept(null);
        assertNull(reference.get());
        assertEquals(1, disconnects.get());
    }
}
