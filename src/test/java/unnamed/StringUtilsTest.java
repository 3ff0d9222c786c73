/*
 * Checks the mixed helpers in StringUtils one call at a time. They cover building text and
 * numbers, map and list helpers, logging and error helpers read back through ShadowLog, and SDK
 * value builders. They also cover unwrapping a binder from a Parcel and the protobuf size, write,
 * merge and descriptor helpers. Only sb and the exception cause are shared across assertions, so
 * most failures point at a single helper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.u;
import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.q;
import com.explorestack.protobuf.BinaryWriter;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Value;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void helpersBuildTextNumbersAndSdkValues() throws Exception {
        StringBuilder sb = new StringBuilder("x");
        // sb starts as "x", and the result is the whole builder after the pair is appended.
        assertEquals("xab", StringUtils.appendPairToString(sb, "a", "b"));
        // The same builder already holds "xab", so adding 3 and "c" gives "xab3c".
        assertEquals("xab3c", StringUtils.appendIntAndString(sb, 3, "c"));
        assertEquals("abcd", StringUtils.concatFourWithCapacity(1, "a", "b", "c", "d").toString());
        assertEquals("a1b2", StringUtils.concatFiveWithCapacity(1, "a", 1, "b", 2));
        assertEquals("a7b", StringUtils.concatStringIntString("a", 7, "b"));
        // A null string with an addend of 1 gives 5, so null is not counted as length 0.
        assertEquals(5, StringUtils.lengthPlus(null, 1));
        assertEquals(11f, StringUtils.lerpScaled(5, 1, 2, 3), 0f);
        assertEquals(11, StringUtils.scaleAndOffset(7, 3, 2, 1));
        assertEquals(65, StringUtils.mixFiveInts(1, 2, 3, 4, 5));
        // The character at index 1 goes through the given function, and identity returns 'b'.
        assertEquals('b', StringUtils.invokeCharAt("abc", 1, c -> c));
        HashMap<Object, Object> map = new HashMap<>();
        // The returned list must be the very instance stored under the key.
        assertSame(StringUtils.putNewListInMap(map, "k"), map.get("k"));
        List<String> target = new ArrayList<>();
        StringUtils.addAllIfNotNull(target, new ArrayList<>(), Arrays.asList("p", "q"));
        // A null third argument adds nothing and does not throw, so target keeps only "p" and "q".
        StringUtils.addAllIfNotNull(target, new ArrayList<>(), null);
        assertEquals(Arrays.asList("p", "q"), target);

        Exception cause = new Exception("bad");
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        // A bare RecyclerView has no adapter or layout manager, so both print as null between the
        // view and its context, after a leading space.
        assertEquals(" " + recyclerView + ", adapter:null, layout:null, context:" + context,
                StringUtils.appendExceptionLabel(recyclerView, new StringBuilder()));

        // The name from j and the suffix are joined and handed to q.c, which logs at info level
        // under tagA.
        StringUtils.appendAndReport(new j("Adapter"), new StringBuilder(), " failed", new q(), "tagA");
        // The prefix and the number are joined into "count 2" and logged at WARN under tagB.
        StringUtils.logWarning("count ", 2, "tagB");
        // Logs under the tag "Ads" with the cause attached as the throwable.
        StringUtils.createRemoteException("remote failed", cause);
        assertEquals("Adapter failed", ShadowLog.getLogsForTag("tagA").get(0).msg);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("tagB").get(0).type);
        assertEquals("count 2", ShadowLog.getLogsForTag("tagB").get(0).msg);
        assertSame(cause, ShadowLog.getLogsForTag("Ads").get(0).throwable);
        List<ParseError> errors = new ArrayList<>();
        // Appends one ParseError named "Ad" whose exception wraps the cause.
        StringUtils.addParseError("wrapped", cause, "Ad", errors);
        assertEquals("Ad", errors.get(0).name);
        assertSame(cause, errors.get(0).exception.getCause());

        assertEquals("ab", StringUtils.newMessageBuilderPair("a", "b").toString());
        // The entry's default converts 2 seconds to 2000 milliseconds.
        assertEquals(2000L, StringUtils.toMillisEntry(TimeUnit.SECONDS, 2, "t").defaultValue);
        assertEquals("Main", StringUtils.buildActivityRule("Main").activityName);

        Object wrapped = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
        // The parcel is rewound to 0 so the read starts at the binder just written.
        parcel.setDataPosition(0);
        assertSame(wrapped, ObjectWrapper.unwrap(StringUtils.readWrapper(parcel)));

        // The string "abc" gives 14 and the ByteString "ab" gives 13, so the size grows by one
        // with each extra byte of content.
        assertEquals(14, StringUtils.computeRawStringSize(i -> "abc", 0, 10));
        assertEquals(13, StringUtils.computeRawStringSize(i -> ByteString.copyFromUtf8("ab"), 0, 10));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        assertEquals(5, StringUtils.writeRawString(i -> "abc", 0, output, 1, 2, 3));
        // CodedOutputStream buffers its output, so it must be flushed before the bytes are read.
        output.flush();
        // The five bytes match the returned count of 5 and end with the three characters, preceded
        // by their length 3.
        assertArrayEquals(new byte[] {0x0A, 3, 'a', 'b', 'c'}, bytes.toByteArray());

        BinaryWriter writer = new BinaryWriter();
        writer.writeVarint32(150);
        // BinaryWriter writes backwards: the varint written first ends up last, after the tag and
        // length added by this call.
        StringUtils.writeLengthPrefixedTag(writer, 0, 1, 2);
        assertArrayEquals(new byte[] {0x0A, 2, (byte) 0x96, 1}, writer.toByteArray());

        Struct.Builder first = Struct.newBuilder();
        StringUtils.putNumberField(Value.newBuilder(), 1, first, "a");
        StringUtils.putNumberField(Value.newBuilder(), 5, first, "c");
        Struct.Builder second = Struct.newBuilder();
        StringUtils.putNumberField(Value.newBuilder(), 2, second, "a");
        Struct merged = StringUtils.mergeStructs(first.buildPartial(), second.buildPartial());
        // In the merge, the second struct's "a" (2) wins over the first's (1), and "c", present
        // only in the first, is kept at 5.
        assertEquals(2, merged.getFieldsOrThrow("a").getNumberValue(), 0);
        assertEquals(5, merged.getFieldsOrThrow("c").getNumberValue(), 0);

        // Index 0 of the message types is the FileDescriptorSet descriptor, and index 0 of the
        // enum types is an EnumDescriptor.
        assertEquals("FileDescriptorSet", ((Descriptors.Descriptor) StringUtils.getMessageType(0)).getName());
        assertTrue(StringUtils.getEnumType(0) instanceof Descriptors.EnumDescriptor);
    }
}
