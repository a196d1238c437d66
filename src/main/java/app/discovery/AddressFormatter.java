/*
 * Maps an int to a string in one of two ways chosen by kind: kind 0 appends the int and a fixed
 * port to a stored prefix, and any other kind yields a display label read through a stored host.
 */
package app.discovery;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.function.IntFunction;

import app.common.DanmakuStyleHost;
import app.ui.binding.MainLayoutBinding;

public final class AddressFormatter implements IntFunction {
    public final int kind;
    public final Object data;

    public AddressFormatter(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    @Override
    public final Object apply(int i) {
        int kind = this.kind;
        Object obj = this.data;
        switch (kind) {
            case 0:
                return ((String) obj) + i + ":9978";
            default:
                return i == 0 ? ((LinearLayoutCompat) ((MainLayoutBinding) ((DanmakuStyleHost) obj).binding).root).getContext().getString(com.solreza.app.R.string.danmaku_auto) : String.valueOf(i);
        }
    }
}
