/*
 * Runs one fixed action, chosen by kind at construction, on each object it accepts. The actions
 * include logging a danmaku match failure, cancelling a Future, translating or handling beans,
 * deselecting or deleting entries, setting FlagHolder flag values, and destroying a Spider. Any
 * kind outside 0–28 falls to the default, which caches a media Item by its id. The argument is
 * cast to the type that kind expects, so any other type throws ClassCastException.
 */
package app.callback;

import android.util.Log;

import com.github.catvod.crawler.Spider;
import com.solreza.app.bean.Danmaku;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Filter;
import com.solreza.app.bean.History;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.Value;
import com.solreza.app.bean.Vod;
import com.solreza.app.bean.Word;

import media.Item;

import java.util.concurrent.Future;
import java.util.function.Consumer;

import app.flags.FlagHolder;

import app.format.StringFormatter;

import app.net.routing.ProxyRule;

import app.handler.HandlerEntry;

public final class SimpleActionConsumer implements Consumer {

    /**
     * Picks the branch in accept; it is final, so an instance repeats the same action on every
     * call.
     */
    public final int kind;

    public SimpleActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        // The casts are unchecked. A null arg makes every case that calls a method or reads a
        // field on it throw NullPointerException.
        switch (kind) {
            case 0: {
                // Logs at warning level under the Danmaku tag, with the accepted exception
                // attached as the throwable so its stack trace is printed.
                Log.w("Danmaku", "弹幕匹配失败", (Exception) arg);
                break;
            }
            case 1: {
                ((Future) arg).cancel(true);
                break;
            }
            case 2: {
                Filter.processValue((Value) arg);
                break;
            }
            case 3: {
                ((Value) arg).trans();
                break;
            }
            case 4: {
                ((Episode) arg).deselect();
                break;
            }
            case 5: {
                ((History) arg).delete();
                break;
            }
            case 6: {
                History.handle((History) arg);
                break;
            }
            case 7: {
                ((com.solreza.app.bean.Class) arg).trans();
                break;
            }
            case 8: {
                ((Vod) arg).trans();
                break;
            }
            case 9: {
                ((Sub) arg).trans();
                break;
            }
            case 10: {
                ((Word.Data) arg).trans();
                break;
            }
            case 11: {
                ((ProxyRule) arg).initialize();
                break;
            }
            case 12: {
                ((HandlerEntry) arg).getClass();
                break;
            }
            case 13: {
                ((Danmaku) arg).setSelected(true);
                break;
            }
            // Cases 14 through 27 differ only in the value passed to setFlags. For example, kind
            // 17 passes 1024 and kind 26 passes 2.
            case 14: {
                ((FlagHolder) arg).setFlags(128);
                break;
            }
            case 15: {
                ((FlagHolder) arg).setFlags(256);
                break;
            }
            case 16: {
                ((FlagHolder) arg).setFlags(512);
                break;
            }
            case 17: {
                ((FlagHolder) arg).setFlags(1024);
                break;
            }
            case 18: {
                ((FlagHolder) arg).setFlags(4);
                break;
            }
            case 19: {
                ((FlagHolder) arg).setFlags(4);
                break;
            }
            case 20: {
                ((FlagHolder) arg).setFlags(0);
                break;
            }
            case 21: {
                ((FlagHolder) arg).setFlags(4);
                break;
            }
            case 22: {
                ((FlagHolder) arg).setFlags(0);
                break;
            }
            case 23: {
                ((FlagHolder) arg).setFlags(256);
                break;
            }
            case 24: {
                ((FlagHolder) arg).setFlags(0);
                break;
            }
            case 25: {
                ((FlagHolder) arg).setFlags(8);
                break;
            }
            case 26: {
                ((FlagHolder) arg).setFlags(2);
                break;
            }
            case 27: {
                ((FlagHolder) arg).setFlags(64);
                break;
            }
            case 28: {
                ((Spider) arg).destroy();
                break;
            }
            default: {
                // Reached by any kind above 28 and by negative kinds, so such a consumer must only
                // receive Item arguments.
                var item = (Item) arg;
                // Registers the item in StringFormatter.itemCache under its media id.
                StringFormatter.itemCache.put(item.mediaId, item);
                break;
            }
        }
    }
}
