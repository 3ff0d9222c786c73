/*
 * Checks that each param consumer writes the value it receives into one shared map under its own
 * key. Nine consumers fill the same HashMap, and the final map is compared whole, so a missing,
 * extra or overwritten key fails. Most keys follow the class name in lower case, with
 * KeywordsParamConsumer writing "kws".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamConsumersTest {

    @Test
    public void eachConsumerFillsItsKey() {
        HashMap<String, String> params = new HashMap<>();
        // Every consumer gets the same map, and accept puts its value under that consumer's key.
        new CarrierParamConsumer(params).accept("acme");
        new ClientParamConsumer(params).accept("sdk");
        new ConnectionParamConsumer(params).accept("wifi");
        new DeviceModelParamConsumer(params).accept("pixel");
        new DimensionParamConsumer(params).accept("320x50");
        new GenderParamConsumer(params).accept("f");
        new KeywordsParamConsumer(params).accept("art");
        new MnnParamConsumer(params).accept("01");
        new QsParamConsumer(params).accept("q");

        Map<String, String> expected = new HashMap<>();
        expected.put("carrier", "acme");
        expected.put("client", "sdk");
        expected.put("connection", "wifi");
        expected.put("devicemodel", "pixel");
        expected.put("dimension", "320x50");
        expected.put("gender", "f");
        expected.put("kws", "art");
        expected.put("mnn", "01");
        expected.put("qs", "q");
        // Map equality compares keys and values together, so nine distinct keys must be present
        // with their values.
        assertEquals(expected, params);
    }
}
