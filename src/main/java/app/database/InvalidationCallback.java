package app.database;

import android.os.IInterface;

/**
 * A client process's callback that the invalidation service tells of changed tables.
 */
public interface InvalidationCallback extends IInterface {
}
