/*
 * Maps one input to one value according to a selector fixed at construction, so a single Function
 * class can serve many call sites. Selectors 0 to 16 take nested objects, strings or element
 * streams out of nanojson objects. Selectors 17 to 21, 26 and 28 create new empty collections.
 * Selectors 22 to 25 read from Rhino typed-array objects, 27 replaces an item with its cached
 * copy, and any other value casts the input to String.
 */
package app.parse;

import cache.ItemCache;

import com.grack.nanojson.JsonObject;

import model.Item;

import text.TextUtils2;

import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.jupnp.http.Headers;
import org.jupnp.http.Query;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.support.model.dlna.message.DLNAHeaders;
import org.jupnp.support.model.dlna.message.header.DLNAHeader;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeDataView;

/**
 * Because selector is final, each instance keeps one mapping for its whole life, and callers must
 * pass an input whose type matches that mapping.
 */
public final class ExtractFunction implements Function {
    // Chooses which mapping apply() performs.
    public final int selector;

    public ExtractFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        // Values outside 0 to 28 go to the default branch rather than failing here.
        switch (this.selector) {
            case 0 -> {
                // Cases 0 to 16 cast the input to JsonObject, so any other input type throws
                // ClassCastException.
                return ((JsonObject) input).getObject("macroMarkersListItemRenderer");
            }
            case 1 -> {
                // This returns a Stream rather than the array, so the caller gets a pipeline that
                // can be consumed only once.
                return ((JsonObject) input).getObject("metadataRowRenderer").getArray("contents").stream();
            }
            case 2 -> {
                return ((JsonObject) input).getArray("runs").stream();
            }
            case 3 -> {
                // A missing key gives an empty string here, while the string lookups in cases 4,
                // 8, 9 and 11 give null, so callers must handle absence in two different ways.
                return ((JsonObject) input).getString("text", "");
            }
            case 4 -> {
                return ((JsonObject) input).getObject("metadataBadgeRenderer").getString("style", null);
            }
            case 5 -> {
                return TextUtils2.getTextFromObject(((JsonObject) input).getObject("thumbnailOverlayTimeStatusRenderer").getObject("text"), false);
            }
            case 6 -> {
                return ((JsonObject) input).getObject("thumbnailOverlayTimeStatusRenderer");
            }
            case 7 -> {
                return ((JsonObject) input).getArray("badges").stream();
            }
            case 8 -> {
                return ((JsonObject) input).getObject("clientResource").getString("imageName", null);
            }
            case 9 -> {
                return ((JsonObject) input).getObject("badgeViewModel").getString("badgeStyle", null);
            }
            case 10 -> {
                return ((JsonObject) input).getObject("thumbnailBottomOverlayViewModel").getArray("badges").stream();
            }
            case 11 -> {
                return ((JsonObject) input).getObject("thumbnailBadgeViewModel").getString("text", null);
            }
            case 12 -> {
                return ((JsonObject) input).getObject("thumbnailOverlayBadgeViewModel").getArray("thumbnailBadges").stream();
            }
            case 13 -> {
                return ((JsonObject) input).getObject("thumbnailBadgeViewModel");
            }
            case 14 -> {
                return ((JsonObject) input).getObject("thumbnailBottomOverlayViewModel").getArray("badges").stream();
            }
            case 15 -> {
                return ((JsonObject) input).getObject("thumbnailBadgeViewModel");
            }
            case 16 -> {
                return ((JsonObject) input).getObject("listItemViewModel");
            }
            case 17 -> {
                // Cases 17 to 21 ignore the input and return a new empty collection on every call,
                // so results are never shared between callers.
                return new java.util.LinkedList();
            }
            case 18 -> {
                return new ArrayList();
            }
            case 19 -> {
                return new ArrayList();
            }
            case 20 -> {
                return new java.util.LinkedList();
            }
            case 21 -> {
                return new java.util.LinkedList();
            }
            case 22 -> {
                // This only casts, so the same Rhino object is returned and a non-buffer input
                // throws ClassCastException.
                return (NativeArrayBuffer) (Scriptable) input;
            }
            case 23 -> {
                return ((NativeDataView) (Scriptable) input).getBuffer();
            }
            case 24 -> {
                // The int length is boxed to Integer, because apply returns Object.
                return ((NativeDataView) (Scriptable) input).getByteLength();
            }
            case 25 -> {
                return ((NativeDataView) (Scriptable) input).getByteOffset();
            }
            case 26 -> {
                Integer count = (Integer) input;
                return new ArrayList();
            }
            case 27 -> {
                Item item = (Item) input;
                ConcurrentHashMap cache = ItemCache.cache;
                try {
                    // The lookup uses the item's id, and a cached instance takes precedence over
                    // the one passed in.
                    Item item2 = ItemCache.lookup(item.id);
                    if (item2 != null) {
                        return item2;
                    }
                    return item;
                } catch (Exception ignored) {
                    return item;
                }
            }
            case 28 -> {
                ChronoUnit unit = (ChronoUnit) input;
                return new LinkedHashMap();
            }
            default -> {
                // A null input passes through as null, while any other non-String input throws
                // ClassCastException.
                return String.class.cast(input);
            }
        }
    }
}
