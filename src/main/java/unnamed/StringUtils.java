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
     * Appends both strings to the caller's builder, which keeps them, and returns the whole
     * content.
     */
    public static String appendPairToString(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The capacity is only a sizing hint; a longer result still grows the builder.
     */
    public static StringBuilder concatFourWithCapacity(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newStringBuilderWithInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder newStringBuilderPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder newStringBuilderTriple(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static ArrayList putNewListInLinkedMap(LinkedHashMap linkedHashMap, Object obj) {
        ArrayList arrayList = new ArrayList();
        linkedHashMap.put(obj, arrayList);
        return arrayList;
    }

    public static ArrayList putNewListInMap(Map map, Object obj) {
        ArrayList arrayList = new ArrayList();
        map.put(obj, arrayList);
        return arrayList;
    }

    /**
     * Adds the encoded size of the raw string at index i to the running total i2.
     */
    public static int computeRawStringSize(LazyStringList lazyStringList, int i, int i2) {
        return GeneratedMessageV3.computeStringSizeNoTag(lazyStringList.getRaw(i)) + i2;
    }

    public static HashMap newHashMapOf(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        return hashMap;
    }

    /**
     * Appends to the caller's builder, then passes its full text to the logger under tag str2.
     */
    public static void appendAndReport(j jVar, StringBuilder sb, String str, q qVar, String str2) {
        sb.append(j.h(jVar));
        sb.append(str);
        qVar.c(str2, sb.toString());
    }

    /**
     * Writes the byte count since offset i as a length, then the tag. Example: 40 written, i 30
     * gives length 10.
     */
    public static void writeLengthPrefixedTag(BinaryWriter binaryWriter, int i, int i2, int i3) {
        // Must come before the tag, since the byte count is taken before the tag adds bytes.
        binaryWriter.writeVarint32(binaryWriter.getTotalBytesWritten() - i);
        binaryWriter.writeTag(i2, i3);
    }

    public static void putNumberField(Value.Builder builder, double d, Struct.Builder builder2, String str) {
        builder2.putFields(str, builder.setNumberValue(d).build());
    }

    public static void logWarning(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

    /**
     * Wraps the cause with message str so the recorded error keeps both the text and the original
     * exception.
     */
    public static void addParseError(String str, Exception exc, String str2, List list) {
        list.add(ParseError.buildFrom(str2, new Exception(str, exc)));
    }

    public static void logConcatenated(String str, String str2) {
        ah.a(str + str2);
    }

    public static void logWarningWithTag(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }

    public static void appendWithChar(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static void logThrowable(Throwable th, StringBuilder sb) {
        sb.append(th.toString());
        ah.b(sb.toString());
    }

    /**
     * Returns i3 + i4, not the bytes written; the write itself does not change the count.
     */
    public static int writeRawString(LazyStringList lazyStringList, int i, CodedOutputStream codedOutputStream, int i2, int i3, int i4) throws IOException {
        GeneratedMessageV3.writeString(codedOutputStream, i2, lazyStringList.getRaw(i));
        return i3 + i4;
    }

    public static void addAllIfNotNull(List list, List list2, List list3) {
        // Throws NullPointerException early if the target list is null; a null list3 adds nothing.
        list.getClass();
        Objects.onNotNull(list3, items -> list.addAll(items));
    }

    public static int lengthPlus(String str, int i) {
        // String.valueOf turns null into "null", so a null string counts as 4.
        return String.valueOf(str).length() + i;
    }

    public static int hashCodeMix(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    public static Bundle bundleWithString(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    public static RemoteException createRemoteException(String str, Throwable th) {
        zzaza.zzc(str, th);
        return new RemoteException();
    }

    /**
     * Offsets f by f2, scales, then shifts. Example: f 5, f2 1, f3 2, f4 3 gives 11.
     */
    public static float lerpScaled(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    public static int multiplyAddMultiply(int i, int i2, int i3, int i4) {
        return ((i * i2) + i3) * i4;
    }

    public static u.a newAdRequestBuilder(String str) {
        return new u.a().a(str);
    }

    public static u.a newAdRequestBuilderPair(String str, String str2) {
        return new u.a().a(str).a(str2);
    }

    public static com.applovin.impl.sdk.b.b toMillisEntry(TimeUnit timeUnit, long j, String str) {
        return com.applovin.impl.sdk.b.b.a(str, Long.valueOf(timeUnit.toMillis(j)));
    }

    public static ActivityRule buildActivityRule(String str) {
        return new ActivityRule.Builder(str).build();
    }

    public static Struct mergeStructs(Struct struct, Struct struct2) {
        // Fields of struct2 override same-named fields of struct; buildPartial skips the
        // initialization check.
        return Struct.newBuilder(struct).mergeFrom(struct2).buildPartial();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The parcel is recycled after reading, so the caller must not use it again.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static Object getMessageType(int i) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(i);
    }

    public static Object getEnumType(int i) {
        return AdcomProto.getDescriptor().getEnumTypes().get(i);
    }

    /**
     * Throws StringIndexOutOfBoundsException if i is outside the sequence.
     */
    public static Object invokeCharAt(CharSequence charSequence, int i, Function1 function1) {
        return function1.invoke(Character.valueOf(charSequence.charAt(i)));
    }

    public static String concatWithCapacity(int capacity, String str, int i) {
        return new StringBuilder(capacity).append(str).append(i).toString();
    }

    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // Integer division truncates before the offset. Example: 7*3/2+1 gives 11; i3 of zero
        // throws.
        return ((i * i2) / i3) + i4;
    }

    public static String concatFiveWithCapacity(int capacity, String str, int i, String str2, int i2) {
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
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatStringInt(String str, int i) {
        return str + i;
    }

    public static String concatStringIntString(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatStringLong(String str, long j) {
        return str + j;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static int mixFiveInts(int a, int b, int c, int d, int e) {
        // Example: a 1, b 2, c 3, d 4, e 5 gives 65; overflow wraps silently.
        return ((a + b) * c + d) * e;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
