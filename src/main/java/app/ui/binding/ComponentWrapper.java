/*
 * Bundles many small roles into one class selected by kind. Two untyped slots, first and second,
 * hold whatever the chosen constructor stored, and each method casts them to the types its role
 * expects, so calling a method on an instance built for another role fails with a
 * ClassCastException. Kind 24 is a polynomial with arithmetic modulo 929, its coefficients stored
 * highest degree first; add, subtract, multiply and scale build new instances through the trimming
 * constructor. Other roles forward property reads and writes to an mpv client once its flags say
 * it is initialized, cache one resolved source, attach spans, toggle selection in a frozen list,
 * look up an extension once and release EGL resources.
 */
package app.ui.binding;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.mpvplayer.nativebridge.MpvClient;

import app.dialog.CallbackDispatcher;

import collect.EmptyListIterator;
import collect.FrozenList;
import collect.FrozenListBuilder;
import collect.FrozenListIterator;
import collect.RegularFrozenList;

import com.google.android.material.textview.MaterialTextView;
import com.solreza.app.R;
import com.solreza.app.ui.custom.CustomRecyclerView;

import delegate.Delegate;

import extension.ExtensionLoader;

import extractor.ContainerExtractor;

import futures.DirectExecutor;
import futures.ResultFuture;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import media.EglHelper;
import media.SourceResolver;

import app.math.Gf929Field;

import app.mpv2.MpvFlags;

import app.media.ResourceHolder;

import search.SearchRecordViewHolder;

import session.CachedResult;

import app.collection.SparseMap;

import spans.MutableSpannable;
import spans.SourceSpan;
import spans.SpanCallback;
import spans.SpanSource;

import tracks.RangeResultCallback;
import tracks.TrackViewHolder;

import androidx.viewbinding.ViewBinding;

public class ComponentWrapper implements ViewBinding, SpanCallback, SourceResolver, selection.SelectionSource {
    /**
     * Selects the role: the int constructor, getRoot, toString and the three resolve methods
     * branch on it, while the typed constructors fix it (24, 25, 26, 27, 13, 8 or 7).
     */
    public final int kind;
    /**
     * Both slots are public and mutable: applySpan, markSelected and the resolve methods replace
     * them after construction, and clear sets both to null.
     */
    public Object first;
    public Object second;

    /**
     * Pre-fills both slots for a few kinds: 12 takes the calling thread's Choreographer and
     * Looper, so it must run on a thread that has a Looper; 15 takes an empty AtomicReference and
     * SparseMap; 19 takes a CopyOnWriteArrayList and a zero counter. Every other kind gets
     * EGL_NO_CONTEXT and an empty list, which is the list releaseEgl walks.
     */
    public ComponentWrapper(int kind) {
        this.kind = kind;
        if (kind == 12) {
            this.first = Choreographer.getInstance();
            this.second = Looper.myLooper();
        } else if (kind == 15) {
            this.first = new AtomicReference<>();
            this.second = new SparseMap(0);
        } else if (kind != 19) {
            this.first = EGL14.EGL_NO_CONTEXT;
            this.second = new ArrayList<>();
        } else {
            this.first = new CopyOnWriteArrayList<>();
            this.second = new AtomicInteger(0);
        }
    }

    /**
     * Wraps a layout whose root is a FrameLayout as kind 4, with the root in first and the traffic
     * text view in second. On a null lookup, the missing id's resource name goes to
     * Logger.nullPointer, and if that call returns, bind returns null.
     */
    public static ComponentWrapper bind(View view) {
        MaterialTextView trafficView = (MaterialTextView) com.bumptech.glide.f_2.i(view, R.id.traffic);
        if (trafficView != null) {
            return new ComponentWrapper((FrameLayout) view, trafficView, 4);
        }
        Logger.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.traffic)));
        return null;
    }

    /**
     * Writes are dropped silently until the MpvFlags in second report initialized.
     */
    public void applyStringProperty(String name, String value) {
        if (!((MpvFlags) this.second).initialized) {
            return;
        }
        ((MpvClient) this.first).setPropertyString(name, value);
    }

    /**
     * Adds the coefficient-wise negation of other, so add handles length alignment and trimming.
     * Example: coefficient 5 becomes (929 - 5) % 929 = 924, and 0 stays 0 because 929 % 929 = 0.
     */
    public ComponentWrapper subtract(ComponentWrapper other) {
        // Polynomials over different fields are refused: the message goes to
        // Logger.illegalArgument, and null is returned if that call returns. add and multiply
        // check the same way.
        if (!((Gf929Field) this.first).equals((Gf929Field) other.first)) {
            Logger.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] otherCoefficients = (int[]) other.second;
            int length = otherCoefficients.length;
            int[] negated = new int[length];
            for (int index = 0; index < length; index++) {
                // additive inverse modulo 929
                negated[index] = (929 - otherCoefficients[index]) % 929;
            }
            return add(new ComponentWrapper((Gf929Field) other.first, negated));
        }
    }

    /**
     * Reports success but attaches nothing when the value-4 bit of the source flags is set.
     * Otherwise the MutableSpannable is created on the first span, wrapping text directly if it is
     * already Spannable or copying it into a SpannableString. Later calls add spans to that same
     * object and ignore their text argument.
     */
    @Override
    public boolean applySpan(CharSequence text, int start, int end, SpanSource source) {
        if ((source.flags & 4) > 0) {
            return true;
        }
        if (this.first == null) {
            this.first = new MutableSpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge falls outside
        // the span.
        SourceSpan span = new SourceSpan(source);
        ((MutableSpannable) this.first).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Aligns the two coefficient arrays at their constant-term ends. Example: lengths 3 and 2 give
     * lengthDiff 1, so sum[0] = larger[0], sum[1] = add(smaller[0], larger[1]) and sum[2] =
     * add(smaller[1], larger[2]).
     */
    public ComponentWrapper add(ComponentWrapper other) {
        int[] smaller;
        int[] sum;
        if (!((Gf929Field) this.first).equals((Gf929Field) other.first)) {
            Logger.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] larger = (int[]) this.second;
            int[] otherCoefficients = (int[]) other.second;
            if (larger.length > otherCoefficients.length) {
                sum = new int[larger.length];
                smaller = otherCoefficients;
            } else {
                smaller = larger;
                sum = new int[otherCoefficients.length];
                larger = otherCoefficients;
            }
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int index = lengthDiff; index < larger.length; index++) {
                sum[index] = ((Gf929Field) this.first).add(smaller[index - lengthDiff], larger[index]);
            }
            // Because the result goes through the trimming constructor, leading sums that come out
            // zero are stripped.
            return new ComponentWrapper((Gf929Field) this.first, sum);
        }
    }

    /**
     * Kinds other than 22 load through the ResourceHolder in first and chain the result with a
     * CallbackDispatcher; a null load gives null. Kind 22 keeps a single-entry cache in second: a
     * request whose uri equals the cached uri, or whose data matches the cached bytes by content,
     * gets the cached future back. Otherwise the SourceResolver in first is asked, and a non-null
     * answer replaces the cache entry.
     */
    @Override
    public ResultFuture resolveSource(TrackViewHolder track) {
        if (this.kind != 22) {
            ResultFuture loaded = ((ResourceHolder) this.first).loadFromModel(track);
            return loaded == null ? null : com.bumptech.glide.g_2.H(loaded, new CallbackDispatcher(this, 18)::apply, DirectExecutor.INSTANCE);
        }
        CachedResult cached = (CachedResult) this.second;
        if (cached != null) {
            Uri cachedUri = (Uri) cached.infos;
            if (cachedUri != null && cachedUri.equals(track.uri)) {
                return (ResultFuture) ((CachedResult) this.second).sessionRef;
            }
            byte[] cachedBytes = (byte[]) cached.keys;
            if (cachedBytes != null && Arrays.equals(cachedBytes, track.data)) {
                return (ResultFuture) ((CachedResult) this.second).sessionRef;
            }
        }
        ResultFuture result = ((SourceResolver) this.first).resolveSource(track);
        if (result == null) {
            return null;
        }
        // Only the latest request is remembered, so alternating between two sources misses every
        // time.
        CachedResult entry = new CachedResult(0);
        entry.keys = track.data;
        entry.infos = track.uri;
        entry.sessionRef = result;
        this.second = entry;
        return result;
    }

    @Override
    public Object getSpannableText() {
        return (MutableSpannable) this.first;
    }

    /**
     * Rebuilds the list so that only entries whose id equals id are selected, creating new
     * RangeResultCallback objects only where the flag changes and reusing the rest. Returns false
     * and leaves second unchanged when the rebuilt list equals the old one. An id that matches
     * nothing deselects every entry. Example: ids [1, 2, 3] with 2 selected and id 3 yield new
     * entries for 2 and 3, and the method returns true.
     */
    public boolean markSelected(int id) {
        FrozenList entries = (FrozenList) this.second;
        FrozenListBuilder builder = FrozenList.builderWithExpectedSize(entries.size());
        FrozenListIterator it = entries.listIterator(0);
        while (it.hasNext()) {
            RangeResultCallback entry = (RangeResultCallback) it.next();
            boolean selected = entry.id == id;
            if (entry.selected != selected) {
                entry = new RangeResultCallback(entry.id, entry.time, entry.label, selected);
            }
            builder.add(entry);
        }
        RegularFrozenList updated = builder.build();
        if (((FrozenList) this.second).equals(updated)) {
            return false;
        }
        this.second = updated;
        return true;
    }

    /**
     * Uses the same single-entry cache as resolveSource, keyed by uri alone. The new entry stores
     * no bytes, so a later byte request cannot hit it. The result is cached even when it is null.
     */
    @Override
    public ResultFuture resolveUri(Uri uri) {
        if (this.kind != 22) {
            ResultFuture loaded = ((ResourceHolder) this.first).loadUri(uri);
            return com.bumptech.glide.g_2.H(loaded, new CallbackDispatcher(this, 18)::apply, DirectExecutor.INSTANCE);
        }
        CachedResult cached = (CachedResult) this.second;
        if (cached != null) {
            Uri cachedUri = (Uri) cached.infos;
            if (cachedUri != null && cachedUri.equals(uri)) {
                return (ResultFuture) ((CachedResult) this.second).sessionRef;
            }
        }
        ResultFuture result = ((SourceResolver) this.first).resolveUri(uri);
        CachedResult entry = new CachedResult(0);
        entry.keys = null;
        entry.infos = uri;
        entry.sessionRef = result;
        this.second = entry;
        return result;
    }

    /**
     * Byte-keyed counterpart of resolveUri, comparing by content with Arrays.equals. The caller's
     * array is stored as the key itself, so changing it afterwards changes what later calls match.
     */
    @Override
    public ResultFuture resolveBytes(byte[] bytes) {
        if (this.kind != 22) {
            ResultFuture loaded = ((ResourceHolder) this.first).loadBytes(bytes);
            return com.bumptech.glide.g_2.H(loaded, new CallbackDispatcher(this, 18)::apply, DirectExecutor.INSTANCE);
        }
        CachedResult cached = (CachedResult) this.second;
        if (cached != null) {
            byte[] cachedBytes = (byte[]) cached.keys;
            if (cachedBytes != null && Arrays.equals(cachedBytes, bytes)) {
                return (ResultFuture) ((CachedResult) this.second).sessionRef;
            }
        }
        ResultFuture result = ((SourceResolver) this.first).resolveBytes(bytes);
        CachedResult entry = new CachedResult(0);
        entry.keys = bytes;
        entry.infos = null;
        entry.sessionRef = result;
        this.second = entry;
        return result;
    }

    /**
     * Kind 1 returns a CustomRecyclerView and kind 3 a LinearLayoutCompat. Every other kind casts
     * first to FrameLayout, so first must be one.
     */
    @Override
    public View getRoot() {
        int kind = this.kind;
        if (kind == 0) {
            return (FrameLayout) this.first;
        }
        if (kind == 1) {
            return (CustomRecyclerView) this.first;
        }
        if (kind != 2) {
            if (kind != 3) {
                return kind != 4 ? (FrameLayout) this.first : (FrameLayout) this.first;
            }
            return (LinearLayoutCompat) this.first;
        }
        return (FrameLayout) this.first;
    }

    /**
     * After this, any method that dereferences either slot throws a NullPointerException.
     */
    public void clear() {
        this.first = null;
        this.second = null;
    }

    /**
     * x = 0 returns the constant term and x = 1 sums all coefficients. Any other x folds the
     * coefficients from the highest degree down. Example: [2, 3, 5] (2x^2 + 3x + 5) at x = 2 gives
     * 2, then 2*2+3 = 7, then 7*2+5 = 19, with each step done by the field.
     */
    public int evaluate(int x) {
        Gf929Field field = (Gf929Field) this.first;
        int[] coefficients = (int[]) this.second;
        if (x == 0) {
            return coefficient(0);
        }
        if (x == 1) {
            int sum = 0;
            for (int value : coefficients) {
                sum = field.add(sum, value);
            }
            return sum;
        }
        // Horner's scheme
        int result = coefficients[0];
        for (int index = 1; index < coefficients.length; index++) {
            result = field.add(field.multiply(x, result), coefficients[index]);
        }
        return result;
    }

    /**
     * Returns null rather than false before initialization, so callers can tell "not ready" apart
     * from a false value; the int, double and string getters do the same.
     */
    public Boolean getBooleanProperty(String name) {
        if (!((MpvFlags) this.second).initialized) {
            return null;
        }
        return ((MpvClient) this.first).getPropertyBoolean(name);
    }

    /**
     * degree counts from the constant term, which sits at the end of the array: for [2, 3, 5],
     * degree 0 gives 5 and degree 2 gives 2. A degree above degree() produces a negative index and
     * an ArrayIndexOutOfBoundsException.
     */
    public int coefficient(int degree) {
        int[] coefficients = (int[]) this.second;
        return coefficients[(coefficients.length - 1) - degree];
    }

    /**
     * The zero polynomial, stored as [0], reports degree 0.
     */
    public int degree() {
        return ((int[]) this.second).length - 1;
    }

    /**
     * A null name also gives null.
     */
    public Double getDoubleProperty(String name) {
        if (name != null && ((MpvFlags) this.second).initialized) {
            return ((MpvClient) this.first).getPropertyDouble(name);
        }
        return null;
    }

    /**
     * The AtomicBoolean in second serves as the lock around the constructor lookup and as the flag
     * that, once set, makes every later call return null without trying again.
     */
    public ContainerExtractor createExtractor(Object... args) {
        AtomicBoolean lock = (AtomicBoolean) this.second;
        Constructor<?> constructor;
        synchronized (lock) {
            if (((AtomicBoolean) this.second).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtensionLoader) this.first).getConstructor();
                } catch (ClassNotFoundException e) {
                    // extension not present: remember and stop trying
                    ((AtomicBoolean) this.second).set(true);
                    constructor = null;
                } catch (Exception e) {
                    // Other lookup failures are rethrown wrapped and leave the flag unset, so the
                    // next call tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // Instantiation happens outside the lock. A failure there throws IllegalStateException
        // without marking the extension as unavailable.
        if (constructor == null) {
            return null;
        }
        try {
            return (ContainerExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            org.mozilla.javascript.typedarrays.g_2.l("Unexpected error creating extractor", e);
            return null;
        }
    }

    public Integer getIntProperty(String name) {
        if (!((MpvFlags) this.second).initialized) {
            return null;
        }
        return ((MpvClient) this.first).getPropertyInt(name);
    }

    public String getStringProperty(String name) {
        if (name != null && ((MpvFlags) this.second).initialized) {
            return ((MpvClient) this.first).getPropertyString(name);
        }
        return null;
    }

    /**
     * A negative pid switches to a package-name check through the PackageManager; otherwise the
     * check uses the caller's pid and uid. 0 is PackageManager.PERMISSION_GRANTED.
     */
    public boolean hasPermission(SearchRecordViewHolder caller, String permission) {
        int pid = caller.pid;
        Context context = (Context) this.first;
        return (pid < 0 ? context.getPackageManager().checkPermission(permission, caller.packageName) : context.checkPermission(permission, pid, caller.uid)) == 0;
    }

    public boolean isZero() {
        return ((int[]) this.second)[0] == 0;
    }

    /**
     * Multiplies each coefficient by factor in the field. A factor of 0 returns the field's shared
     * zero polynomial, and 1 returns this instance unchanged.
     */
    public ComponentWrapper scale(int factor) {
        int[] coefficients = (int[]) this.second;
        Gf929Field field = (Gf929Field) this.first;
        if (factor == 0) {
            return field.zero;
        }
        if (factor == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] scaled = new int[length];
        for (int index = 0; index < length; index++) {
            scaled[index] = field.multiply(coefficients[index], factor);
        }
        return new ComponentWrapper(field, scaled);
    }

    /**
     * Kind 17 joins two strings with ", ", and kinds other than 17 and 24 use Object's default.
     * Kind 24 prints terms from the highest degree down, skipping zero terms and omitting a
     * coefficient of 1 except on the constant. Example: [2, 0, 1, 5] prints "2x^3 + x + 5".
     */
    @Override
    public String toString() {
        if (this.kind == 17) {
            return (String) this.first + ", " + (String) this.second;
        }
        if (this.kind != 24) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = coefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    sb.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each pair of coefficients at indexes i and j is multiplied, and the product is accumulated
     * into index i + j. Lengths 3 and 2 therefore give length 4, which is degree 2 times degree 1
     * giving degree 3. A zero operand returns the field's zero polynomial.
     */
    public ComponentWrapper multiply(ComponentWrapper other) {
        Gf929Field field = (Gf929Field) this.first;
        if (!field.equals((Gf929Field) other.first)) {
            Logger.illegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        } else if (isZero() || other.isZero()) {
            return field.zero;
        } else {
            int[] coefficients = (int[]) this.second;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.second;
            int otherLength = otherCoefficients.length;
            int[] product = new int[(length + otherLength) - 1];
            for (int index = 0; index < length; index++) {
                int coefficient = coefficients[index];
                for (int otherIndex = 0; otherIndex < otherLength; otherIndex++) {
                    int target = index + otherIndex;
                    product[target] = field.add(product[target], field.multiply(coefficient, otherCoefficients[otherIndex]));
                }
            }
            return new ComponentWrapper(field, product);
        }
    }

    // Table-driven multiplication of the 16-byte block, written back in place.
    public void updateHash(byte[] block) {
        // second must be a 256-row table of two-long pairs. Processing starts at the last byte,
        // and for each earlier byte the 128-bit accumulator (high, low) is shifted right by 8 bits
        // before that byte's row is XORed in.
        long[] row = ((long[][]) this.second)[block[15] & 0xff];
        long high = row[0];
        long low = row[1];
        for (int index = 14; index >= 0; index--) {
            long[] nextRow = ((long[][]) this.second)[block[index] & 0xff];
            // carry holds low's lowest byte moved to the top. It is XORed into high as it is and
            // shifted right by 1, 2 and 7.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ nextRow[1];
            high = high >>> 8 ^ nextRow[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        com.bumptech.glide.h_2.R(block, 0, high);
        com.bumptech.glide.h_2.R(block, 8, low);
    }

    /**
     * Destroys each context collected in second, then releases this thread's EGL state and
     * terminates the display, checking for an error after each of those two calls. The list itself
     * is not cleared.
     */
    public void releaseEgl(EGLDisplay display) {
        ArrayList contexts = (ArrayList) this.second;
        for (int index = 0; index < contexts.size(); index++) {
            EglHelper.destroyContext((EGLContext) contexts.get(index), display);
        }
        EGL14.eglReleaseThread();
        EglHelper.checkError("Error releasing thread");
        EGL14.eglTerminate(display);
        EglHelper.checkError("Error terminating display");
    }

    /**
     * Does nothing if the remote binder is dead; otherwise sends a fresh Message with arg1 set to
     * 1, the optional bundle as data and replyTo attached. send can still throw RemoteException if
     * the remote process dies after the check.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        Messenger messenger = (Messenger) this.first;
        if (!messenger.getBinder().isBinderAlive()) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        if (bundle != null) {
            message.setData(bundle);
        }
        message.replyTo = replyTo;
        messenger.send(message);
    }

    public void setDoubleProperty(String name, double value) {
        if (!((MpvFlags) this.second).initialized) {
            return;
        }
        ((MpvClient) this.first).setPropertyDouble(name, value);
    }

    /**
     * Unlike the other setters, this one is never dropped: before initialization the value goes in
     * through setOptionString instead of as a property.
     */
    public void setStringOption(String name, String value) {
        if (((MpvFlags) this.second).initialized) {
            ((MpvClient) this.first).setPropertyString(name, value);
        } else {
            ((MpvClient) this.first).setOptionString(name, value);
        }
    }

    /**
     * Leaves second null.
     */
    public ComponentWrapper(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    public ComponentWrapper(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * An empty array is rejected by calling okio.a_2.a(), then throw null, which raises a
     * NullPointerException if that call returns. Leading zeros are stripped, so only the zero
     * polynomial [0] starts with 0. Example: [0, 0, 7, 1] becomes [7, 1], and [0, 0] becomes [0].
     * An array without a leading zero is kept by reference, not copied.
     */
    public ComponentWrapper(Gf929Field field, int[] coefficients) {
        this.kind = 24;
        if (coefficients.length == 0) {
            okio.a_2.a();
            throw null;
        }
        this.first = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.second = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - firstNonZero];
            this.second = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            return;
        }
        this.second = coefficients;
    }

    /**
     * Kind 8 keeps the wrapped instance in first and starts second as an empty frozen list.
     */
    public ComponentWrapper(ComponentWrapper wrapped) {
        this.kind = 8;
        this.first = wrapped;
        EmptyListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        this.second = RegularFrozenList.EMPTY;
    }

    /**
     * Both slots stay null.
     */
    public ComponentWrapper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 25 holds either an Animation in first or, through the next constructor, an Animator in
     * second, with the other slot null.
     */
    public ComponentWrapper(Animation animation) {
        this.kind = 25;
        this.first = animation;
        this.second = null;
    }

    public ComponentWrapper(Animator animator) {
        this.kind = 25;
        this.first = null;
        this.second = animator;
    }

    /**
     * first stays null.
     */
    public ComponentWrapper(Delegate delegate) {
        this.kind = 7;
        this.second = delegate;
    }

    /**
     * The flag starts false, so the first createExtractor call attempts the lookup.
     */
    public ComponentWrapper(ExtensionLoader loader) {
        this.kind = 13;
        this.first = loader;
        this.second = new AtomicBoolean(false);
    }

    /** Kind 27: the class names that the saved-state registry recreates after the owner is restored. */
    public java.util.LinkedHashSet<String> classNames;

    /**
     * Kind 27: the recreator of a saved-state registry (first); classNames starts empty and keeps
     * each name once, in the order added.
     */
    public ComponentWrapper(ViewBinding registry) {
        this.kind = 27;
        this.first = registry;
        this.classNames = new java.util.LinkedHashSet<>();
    }

    /**
     * The binder is wrapped in a Messenger for sendMessage; the bundle is stored as passed.
     */
    public ComponentWrapper(IBinder binder, Bundle bundle) {
        this.kind = 26;
        this.first = new Messenger(binder);
        this.second = bundle;
    }
}
