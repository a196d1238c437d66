/*
 * Feeds key-value pairs into a target container. Kind 0 treats the target as a Bundle and stores
 * each pair as a string entry. Any other kind treats it as a string list and appends key then
 * value, flattening the pairs in order.
 */
package app.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class PairConsumer implements BiConsumer {
  public final int kind;

  public final Cloneable target;

  public PairConsumer(Cloneable target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void accept(Object key, Object val) {
    switch (kind) {
      case 0:
        String key2 = (String) key;
        String val2 = (String) val;
        Bundle bundle = (Bundle) target;
        bundle.putString(key2, val2);
        break;
      default:
        ArrayList<String> list = (ArrayList<String>) target;
        list.add((String) key);
        list.add((String) val);
        break;
    }
  }
}
