/*
 * Holds a key and a Result with value equality: two instances are equal when their keys are equal
 * and their results are equal or both null, and the hash combines both the same way. toString
 * labels each value with a name taken from a semicolon-separated list.
 */
package app.model;

import com.solreza.app.bean.Result;

import java.util.Objects;

import app.util.DebugStrings;

public final class KeyedResult extends DebugStrings {
  public final Object key;

  public final Result result;

  public KeyedResult(Object key, Result result) {
    this.key = key;
    this.result = result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof KeyedResult) {
      KeyedResult other = (KeyedResult) obj;
      // A null key makes equals and hashCode throw NullPointerException.
      return key.equals(other.key)
          && Objects.equals(result, other.result);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode() * 31 + Objects.hashCode(result);
  }

  @Override
  public String toString() {
    String[] fields;
    Object[] values = {key, result};
    if ("c;h".length() == 0) {
      fields = new String[0];
    } else {
      fields = "c;h".split(";");
    }
    Class<KeyedResult> cls = KeyedResult.class;
    StringBuilder sb = new StringBuilder();
    DebugStrings.appendClassName(cls, sb, "[");
    // Names and values are paired by index, so the name list must have as many entries as values.
    for (int i = 0; i < fields.length; i++) {
      sb.append(fields[i]);
      sb.append("=");
      sb.append(values[i]);
      if (i != fields.length - 1) {
        sb.append(", ");
      }
    }
    sb.append("]");
    return sb.toString();
  }
}
