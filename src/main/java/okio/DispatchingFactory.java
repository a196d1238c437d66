/*
 * Bundles unrelated roles behind one factory whose only state is the final kind integer: creating
 * a Glide request manager, building or converting Rhino typed array views, and wrapping an HTTP
 * connection and its stream in a jupnp Representation. The caller picks a variant through the kind
 * given to the constructor. Nothing changes after construction, so calls may come in any order.
 * Static helpers build a message and throw it; three IO helpers throw checked exceptions through
 * rethrow without declaring them.
 */
package okio;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import org.jupnp.http.HttpFetch;
import org.jupnp.http.Representation;
import org.jupnp.model.message.header.InvalidHeaderException;
import org.jupnp.model.types.InvalidValueException;
import org.jupnp.util.io.IO;
import org.mozilla.javascript.LambdaConstructor;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeFloat32Array;
import org.mozilla.javascript.typedarrays.NativeFloat64Array;
import org.mozilla.javascript.typedarrays.NativeInt16Array;
import org.mozilla.javascript.typedarrays.NativeInt32Array;
import org.mozilla.javascript.typedarrays.NativeInt8Array;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;

/**
 * One kind value selects the behaviour of all three roles. Each method reacts only to its own
 * kind values and falls back to a default case for any other value.
 */
public final class DispatchingFactory implements HttpFetch.RepresentationFactory {
    /**
     * Set once in the constructor. Construct, realThis and createRepresentation each compare it
     * against their own constants, and an unlisted value takes every default branch.
     */
    public final int kind;

    public DispatchingFactory(int i) {
        this.kind = i;
    }

    /** Glide's request manager factory role: a new request manager for one lifecycle, paused until that lifecycle starts. */
    public com.bumptech.glide.RequestManager build(Object glide, Object lifecycle, Object treeNode, android.content.Context context) {
        // Ignores kind and passes all four arguments unchanged to a new RequestManager on each
        // call.
        return new com.bumptech.glide.RequestManager(glide, lifecycle, treeNode, context);
    }

    // Rhino 1.7.15 has no TypedArrayConstructable interface; this is the view constructor it names.
    public NativeTypedArrayView construct(NativeArrayBuffer nativeArrayBuffer, int i, int i2) {
        // Even kinds 20 to 26 select Float32, Float64, Int16 and Int32. Any other kind, including
        // the odd ones realThis uses, yields an Int8 view.
        switch (this.kind) {
            case 20:
                return new NativeFloat32Array(nativeArrayBuffer, i, i2);
            case 22:
                return new NativeFloat64Array(nativeArrayBuffer, i, i2);
            case 24:
                return new NativeInt16Array(nativeArrayBuffer, i, i2);
            case 26:
                return new NativeInt32Array(nativeArrayBuffer, i, i2);
            default:
                return new NativeInt8Array(nativeArrayBuffer, i, i2);
        }
    }

    // Rhino 1.7.15 has no RealThis interface; this converts the this-object as it would.
    public NativeTypedArrayView realThis(Scriptable scriptable) {
        // Uses odd kinds 21 to 27, so no kind picks a non-default type in both methods. For
        // example, a factory built with 21 converts to Float32 here but constructs an Int8 view in
        // construct.
        switch (this.kind) {
            case 21:
                return LambdaConstructor.convertThisObject(scriptable, NativeFloat32Array.class);
            case 23:
                return LambdaConstructor.convertThisObject(scriptable, NativeFloat64Array.class);
            case 25:
                return LambdaConstructor.convertThisObject(scriptable, NativeInt16Array.class);
            case 27:
                return LambdaConstructor.convertThisObject(scriptable, NativeInt32Array.class);
            default:
                return LambdaConstructor.convertThisObject(scriptable, NativeInt8Array.class);
        }
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIllegalArgument(Object obj) {
        // A null obj raises a NullPointerException from toString before any
        // IllegalArgumentException is built.
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwIllegalArgumentAppend(StringBuilder sb, int i) {
        // Mutates the caller's builder: with sb holding "size=" and i 5, the message is "size=5",
        // and sb keeps that text.
        sb.append(i);
        String sb2 = sb.toString();
        throw new IllegalArgumentException(sb2.toString());
    }

    public static void throwIllegalArgumentEmpty() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgumentPair(Object obj, Object obj2, String str) {
        // With str "bad range ", obj 1 and obj2 9, the message is "bad range 1 and 9"; a null
        // operand prints as "null".
        String sb = new StringBuilder(str).append(obj).append(" and ").append(obj2).toString();
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentWith(Object obj, String str) {
        String sb = new StringBuilder(str).append(obj).toString();
        throw new IllegalArgumentException(sb);
    }

    public static void throwIllegalArgumentConcat(Object obj, String str) {
        String sb = new StringBuilder(str).append(obj).toString();
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwRuntimeMessage(String str) {
        throw new RuntimeException(str);
    }

    public static void throwRuntimeCause(String str, Throwable th) {
        throw new RuntimeException(str, th);
    }

    public static void throwInvalidValue(String str) {
        throw new InvalidValueException(str);
    }

    public static void throwInvalidHeader(String str) {
        throw new InvalidHeaderException(str);
    }

    public static void throwIoMessage(String str) {
        // The leading throw only satisfies the compiler; rethrow never returns.
        throw rethrow(new IOException(str));
    }

    public static void throwIoConcat(Object obj, String str) throws IOException {
        String sb = new StringBuilder(str).append(obj).toString();
        throw new IOException(sb);
    }

    public static void throwIoPair(Object obj, Object obj2) {
        throw rethrow(new IOException("" + obj + obj2));
    }

    public static void throwEofNotFound(long j, Object obj) {
        // The literal is a backslash and n, not a newline. Limit 32 and content abc give "\n not
        // found: limit=32 content=abc" followed by the character with code 8230.
        String str = "\\n not found: limit=" + j + " content=" + obj + (char) 8230;
        throw rethrow(new EOFException(str));
    }

    @Override // org.jupnp.http.HttpFetch.RepresentationFactory
    public Representation createRepresentation(URLConnection uRLConnection, InputStream inputStream) throws IOException {
        // Only kinds 13 (no body) and 14 (text) are special here. Every other kind reads the bytes.
        switch (this.kind) {
            case 13:
                // Kind 13 leaves the stream unread.
                return new Representation<>(uRLConnection, null);
            case 14:
                return new Representation<>(uRLConnection, IO.readLines(inputStream));
            default:
                // Reads to end of stream and holds the whole body in memory.
                return new Representation<>(uRLConnection, inputStream.readAllBytes());
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves with its real type while
        // no checked exception appears in any signature.
        throw (T) thrown;
    }
}
