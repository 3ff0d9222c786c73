/*
 * Static helpers that each wrap one short step for callers: string building and concatenation,
 * Android Log warnings, protobuf size and write steps, map and list setup, Bundle and Parcel
 * handling, and small int and float formulas. The methods share no state and none calls another,
 * so each can be changed alone provided its parameter order stays the same for callers. Several
 * append to a StringBuilder owned by the caller, so the caller sees that text afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.u;
import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.q;
import com.appodeal.ads.utils.ActivityRule;
import com.explorestack.protobuf.BinaryWriter;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.DescriptorProtos;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Value;
import com.explorestack.protobuf.adcom.AdcomProto;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaza;
import com.my.target.ah;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public class StringUtils {
    /**
     * Returns the builder's whole text, not just the two new strings: a builder holding "a" plus
     * "b" and "c" returns "abc" and keeps that content.
     */
    public static String appendPairToString(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The capacity only sizes the first buffer, so longer text still fits, while a negative value
     * throws NegativeArraySizeException. The builder is returned unfinished so callers can keep
     * appending.
     */
    public static StringBuilder concatFourWithCapacity(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The number is appended as decimal text: "id=", 7, ";" gives "id=7;".
     */
    public static StringBuilder newStringBuilderWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder newStringBuilderPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder newStringBuilderTriple(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Any list already under the key is replaced, though LinkedHashMap keeps the key in its first
     * insertion position. The returned empty list is the one stored, so filling it fills the map's
     * entry.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap linkedHashMap, Object key) {
        ArrayList arrayList = new ArrayList();
        linkedHashMap.put(key, arrayList);
        return arrayList;
    }

    /**
     * Any list already under the key is replaced. The returned list is the one the map holds, so
     * adding to it changes the map's value.
     */
    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList arrayList = new ArrayList();
        map.put(key, arrayList);
        return arrayList;
    }

    /**
     * Adds the encoded size of the raw string at the index to the running total.
     */
    public static int computeRawStringSize(LazyStringList lazyStringList, int index, int total) {
        return GeneratedMessageV3.computeStringSizeNoTag(lazyStringList.getRaw(index)) + total;
    }

    /**
     * The map is mutable, so callers can add more pairs after this single one.
     */
    public static HashMap newHashMapOf(String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    /**
     * Appends to the caller's builder, then passes its full text to the logger under the tag.
     */
    public static void appendAndReport(j adapter, StringBuilder sb, String suffix, q logger, String tag) {
        // The adapter-derived text goes in before the suffix, so the logged message is the
        // builder's earlier content followed by both.
        sb.append(j.h(adapter));
        sb.append(suffix);
        logger.c(tag, sb.toString());
    }

    /**
     * Writes the byte count since the start offset as a length, then the tag. Example: 40 written,
     * start offset 30 gives length 10.
     */
    public static void writeLengthPrefixedTag(BinaryWriter binaryWriter, int startOffset, int fieldNumber, int wireType) {
        // The byte total is read before the varint is written, so the length counts only bytes
        // after startOffset and not the length varint itself.
        binaryWriter.writeVarint32(binaryWriter.getTotalBytesWritten() - startOffset);
        binaryWriter.writeTag(fieldNumber, wireType);
    }

    public static void putNumberField(Value.Builder valueBuilder, double number, Struct.Builder structBuilder, String key) {
        // The Value builder is reused and keeps this number afterwards, and a key already in the
        // struct builder is overwritten.
        structBuilder.putFields(key, valueBuilder.setNumberValue(number).build());
    }

    public static void logWarning(String message, int number, String tag) {
        // No separator is added, so "retries=" and 3 give "retries=3".
        Log.w(tag, message + number);
    }

    /**
     * Wraps the cause with the message so the recorded error keeps both the text and the original
     * exception.
     */
    public static void addParseError(String message, Exception cause, String name, List errors) {
        // The list must accept adds; an unmodifiable list throws UnsupportedOperationException
        // here.
        errors.add(ParseError.buildFrom(name, new Exception(message, cause)));
    }

    public static void logConcatenated(String str, String str2) {
        ah.a(str + str2);
    }

    public static void logWarningWithTag(String message, String detail, String tag) {
        Log.w(tag, message + detail);
    }

    public static void appendWithChar(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        // The char is appended as a character, not as its numeric code, so "a", '=', "b" gives
        // "a=b".
        sb.append(c);
        sb.append(str2);
    }

    public static void logThrowable(Throwable th, StringBuilder sb) {
        // Throwable.toString gives the class name, then ": " and the message when there is one,
        // and the caller's builder keeps this text.
        sb.append(th.toString());
        ah.b(sb.toString());
    }

    /**
     * Returns total + size, not the bytes written; the write itself does not change the count.
     */
    public static int writeRawString(LazyStringList lazyStringList, int index, CodedOutputStream codedOutputStream, int fieldNumber, int total, int size) throws IOException {
        GeneratedMessageV3.writeString(codedOutputStream, fieldNumber, lazyStringList.getRaw(index));
        return total + size;
    }

    public static void addAllIfNotNull(List target, List ignored, List source) {
        // Throws NullPointerException early if the target list is null; a null source adds nothing.
        target.getClass();
        Objects.onNotNull(source, items -> target.addAll(items));
    }

    public static int lengthPlus(String str, int i) {
        // String.valueOf turns null into "null", so lengthPlus(null, 2) returns 6 instead of
        // throwing.
        return String.valueOf(str).length() + i;
    }

    public static int hashCodeMix(String str, int i, int i2) {
        // Uses String.hashCode, so "a" (97), 1 and 31 give 3038. Large results wrap around in int,
        // and a null string throws NullPointerException.
        return (str.hashCode() + i) * i2;
    }

    public static Bundle bundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static RemoteException createRemoteException(String message, Throwable th) {
        // The returned exception carries neither the message nor the throwable; both are passed
        // only to zzaza.zzc.
        zzaza.zzc(message, th);
        return new RemoteException();
    }

    /**
     * Offsets the value, scales, then shifts; value 5, offset 1, scale 2, shift 3 gives 11.
     */
    public static float lerpScaled(float value, float offset, float scale, float shift) {
        return ((value - offset) * scale) + shift;
    }

    public static int multiplyAddMultiply(int i, int i2, int i3, int i4) {
        // Example: 2, 3, 4, 5 gives (6 + 4) * 5 = 50, and int overflow wraps without error.
        return ((i * i2) + i3) * i4;
    }

    public static u.a newMessageBuilder(String part) {
        return new u.a().a(part);
    }

    public static u.a newMessageBuilderPair(String part, String part2) {
        return new u.a().a(part).a(part2);
    }

    public static com.applovin.impl.sdk.b.b toMillisEntry(TimeUnit timeUnit, long duration, String name) {
        // TimeUnit.toMillis turns SECONDS and 5 into 5000 and saturates at Long.MAX_VALUE or
        // Long.MIN_VALUE on overflow. The result is boxed to a Long for the call.
        return com.applovin.impl.sdk.b.b.a(name, Long.valueOf(timeUnit.toMillis(duration)));
    }

    public static ActivityRule buildActivityRule(String activityName) {
        return new ActivityRule.Builder(activityName).build();
    }

    public static Struct mergeStructs(Struct base, Struct overrides) {
        // Fields of overrides replace same-named fields of base; buildPartial skips the
        // initialization check.
        return Struct.newBuilder(base).mergeFrom(overrides).buildPartial();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read it or recycle it again after
        // this returns.
        parcel.recycle();
        return wrapper;
    }

    public static Object getMessageType(int i) {
        // The index follows the order of message types in the descriptor, and an out-of-range
        // index throws IndexOutOfBoundsException.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(i);
    }

    public static Object getEnumType(int i) {
        // The same indexing rule applies, here over the AdcomProto descriptor's enum types.
        return AdcomProto.getDescriptor().getEnumTypes().get(i);
    }

    public static Object invokeCharAt(CharSequence charSequence, int i, Function1 function1) {
        // The char at index i is boxed to a Character before the function receives it, and an
        // index outside the sequence throws IndexOutOfBoundsException.
        return function1.invoke(Character.valueOf(charSequence.charAt(i)));
    }

    public static String concatWithCapacity(int capacity, String prefix, int number) {
        // Unlike the builder-returning variants, this returns finished text, and the capacity is
        // only a starting size.
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Integer division truncates before the offset. Example: 7*3/2+1 gives 11; a divisor of
        // zero throws.
        return ((value * multiplier) / divisor) + offset;
    }

    public static String concatFiveWithCapacity(int capacity, String str, int i, String str2, int i2) {
        // Parts are appended as string, int, string, int: "w", 3, "h", 4 gives "w3h4".
        return new StringBuilder(capacity).append(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatPairWithCapacity(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    public static String concatTripleWithCapacity(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    public static String concatQuadWithCapacity(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Each object is rendered with its toString, so a missing adapter or layout manager shows
        // as "null". The leading space lets this follow earlier text in the builder.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatStringInt(String prefix, int number) {
        return prefix + number;
    }

    public static String concatStringIntString(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatStringLong(String prefix, long number) {
        return prefix + number;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static int mixFiveInts(int a, int b, int c, int d, int e) {
        // Example: 1, 2, 3, 4, 5 gives ((1 + 2) * 3 + 4) * 5 = 65, and results wrap on int
        // overflow.
        return ((a + b) * c + d) * e;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntAndString(StringBuilder sb, int number, String suffix) {
        // Appends to the caller's builder and returns its whole text, including anything already
        // in it.
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }
}
