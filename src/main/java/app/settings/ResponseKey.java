/*
 * Value object that pairs a key and a version with a JSON payload and compares instances by all
 * three fields. equals and hashCode use the same fields, so equal instances hash alike and can
 * serve as map keys. toString prints the fields through DebugStrings.
 */
package app.settings;

import com.google.gson.JsonElement;

import java.util.Objects;

import app.util.DebugStrings;

public final class ResponseKey extends DebugStrings {
    public final String key;
    public final JsonElement payload;
    public final int version;

    public ResponseKey(String key, int version, JsonElement payload) {
        this.key = key;
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        // key is dereferenced directly, so it must not be null; the payload may be null and is
        // compared with Objects.equals.
        return (obj instanceof ResponseKey) && this.version == ((ResponseKey) obj).version && this.key.equals(((ResponseKey) obj).key) && Objects.equals(this.payload, ((ResponseKey) obj).payload);
    }

    @Override
    public final int hashCode() {
        // The hash is (key.hashCode() + version * 31) * 31 plus the payload hash; with version 1,
        // a key hashing to 2 and a null payload it is (2 + 31) * 31 + 0 = 1023.
        return Objects.hashCode(this.payload) + ((this.key.hashCode() + (this.version * 31)) * 31);
    }

    @Override
    public final String toString() {
        String[] names;
        Integer boxedVersion = this.version;
        Object[] values = {this.key, boxedVersion, this.payload};
        // The name list is split on semicolons and paired with values by index, so its three names
        // must stay in the order of the values array: key, version, payload.
        if ("c;h;i".length() == 0) {
            names = new String[0];
        } else {
            names = "c;h;i".split(";");
        }
        Class<ResponseKey> type = ResponseKey.class;
        StringBuilder sb = new StringBuilder();
        DebugStrings.appendHeader(type, sb, "[");
        // A comma separator follows every pair except the last, so three fields print as a=x, b=y,
        // c=z inside the brackets.
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
