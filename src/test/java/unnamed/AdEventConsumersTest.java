/*
 * Checks each small consumer class in this package by giving it a listener that records its calls,
 * then comparing the recording with what the consumer should pass on. Banner consumers must call
 * the matching Listener method with the presenter they were built with, or with the one behind the
 * callback. The web, MRAID and VAST consumers must pass their stored value, and
 * HideProgressConsumer must hide the content view's first child. One list, heard, collects every
 * event and is cleared between the banner group and the rest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.image.ad.BannerImageAdPresenter;
import com.smaato.sdk.image.ui.StaticImageAdContentView;
import com.smaato.sdk.richmedia.ad.BannerRichMediaAdPresenter;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.build.AdContainer;
import com.smaato.sdk.video.vast.build.VastResult;
import com.smaato.sdk.video.vast.build.WrapperResolver;
import com.smaato.sdk.video.vast.model.VastTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventConsumersTest {

    @Test
    public void consumersReachTheirListenersWithTheirPresenter() {
        List<Object> heard = new ArrayList<>();
        BannerAdPresenter.Listener listener = new BannerAdPresenter.Listener() {
            // Each method records a label and then the presenter, so the list shows both which
            // method ran and with which presenter.
            public void onAdClicked(BannerAdPresenter p) { heard.add("click"); heard.add(p); }
            public void onAdImpressed(BannerAdPresenter p) { heard.add("impression"); heard.add(p); }
            public void onTTLExpired(BannerAdPresenter p) { heard.add("ttl"); heard.add(p); }
            public void onAdError(BannerAdPresenter p) { heard.add("error"); heard.add(p); }
            public void onAdUnload(BannerAdPresenter p) { heard.add("unload"); heard.add(p); }
        };
        BannerRichMediaAdPresenter richMedia = new BannerRichMediaAdPresenter();
        BannerImageAdPresenter image = new BannerImageAdPresenter();
        BannerRichMediaAdPresenter.RichMediaAdContentViewCallback callback =
                new BannerRichMediaAdPresenter.RichMediaAdContentViewCallback(richMedia);

        new BannerClickConsumer(richMedia).accept(listener);
        new BannerImageImpressionConsumer(image).accept(listener);
        new BannerImageTtlConsumer(image).accept(listener);
        new BannerRichMediaErrorConsumer(callback).accept(listener);
        new BannerRichMediaUnloadConsumer(callback).accept(listener);
        // The expected order follows the calls above: a click from richMedia, an impression and a
        // TTL from image, then an error and an unload from richMedia.
        assertEquals(Arrays.asList("click", richMedia, "impression", image, "ttl", image,
                "error", richMedia, "unload", richMedia), heard);

        heard.clear();
        RichMediaWebView.Callback webCallback = new RichMediaWebView.Callback() {
            public void onUrlClicked(String url) { heard.add(url); }
            public void onAdViolation(String type, String url) { heard.add(type + " " + url); }
        };
        new RichMediaUrlClickConsumer("https://a.example").accept(webCallback);
        // The recorder joins type and url with a space, so this violation must come through as
        // type AUTO_REDIRECT with the url.
        new AutoRedirectViolationConsumer("https://b.example").accept(webCallback);
        // The cast picks MraidInteractor.Callback as the target of heard::add, so the placement
        // type itself is recorded.
        new PlacementTypeConsumer(PlacementType.INTERSTITIAL).accept((MraidInteractor.Callback) heard::add);
        VastResult result = new VastResult();
        // On accept, the consumer must pass the result it was given on to the callback.
        new VastWrapperResultConsumer(new WrapperResolver(), heard::add, new VastTree(), new AdContainer()).accept(result);
        assertEquals(Arrays.asList("https://a.example", "AUTO_REDIRECT https://b.example",
                PlacementType.INTERSTITIAL, result), heard);

        StaticImageAdContentView view = new StaticImageAdContentView(RuntimeEnvironment.getApplication());
        HideProgressConsumer.INSTANCE.accept(view);
        // After accept, the view's first child must be GONE.
        assertEquals(android.view.View.GONE, view.getChildAt(0).getVisibility());
    }
}
