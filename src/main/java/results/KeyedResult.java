/*
 * Value object of a key, an id and a Result, with equality and hashing over all three fields.
 */
package results;

import com.solreza.app.bean.Result;

import java.util.Objects;

/** A detail result together with the video name and id it was asked for. */
public final class KeyedResult {
    public final String key;
    public final String id;
    public final Result result;

    public KeyedResult(String name, String id, Result result) {
        // The constructor's name parameter is stored as key.
        this.key = name;
        this.id = id;
        this.result = result;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and the class being final keeps equality symmetric.
        if (!(obj instanceof KeyedResult)) {
            return false;
        }
        KeyedResult other = (KeyedResult) obj;
        return Objects.equals(key, other.key) && Objects.equals(id, other.id) && Objects.equals(result, other.result);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals and, like it, accepts nulls, so equal objects hash
        // alike.
        return Objects.hash(key, id, result);
    }
}
