/*
 * Runs one batch write for a DAO. invoke finds an adapter object on the DAO by public field name
 * and applies it to the given database and the entity list. The field depends on kind, and kind 10
 * is the only kind that returns the adapter's result.
 */
package kotlin.sequences;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list write of one DAO, run on the database it is given: kinds 5 to 9 update each entity's
 * row (History, Keep, Live, Site, Track); kind 10 inserts Tracks and returns their row ids.
 * The shortening placed this app class in a Kotlin package.
 */
public final class g_2 implements Function1 {
    public final Object dao;
    public final List entities;
    public final int kind;

    public g_2(Object dao, List entities, int kind) {
        this.dao = dao;
        this.entities = entities;
        this.kind = kind;
    }

    /**
     * This app class sits in a Kotlin package, which Robolectric's sandbox leaves to the test's own
     * class loader, so it names no app type: it reaches the DAO's adapter by its field and calls it
     * through java.util.function.
     */
    @Override
    public Object invoke(Object db) {
        // Kind 9 uses updateAdapterTwo, kind 10 uses insertAdapter, and every other kind uses
        // updateAdapter.
        String field = kind == 9 ? "updateAdapterTwo" : kind == 10 ? "insertAdapter" : "updateAdapter";
        Object adapter;
        try {
            // getField finds only public fields; a missing field becomes an IllegalStateException
            // naming the kind.
            adapter = dao.getClass().getField(field).get(dao);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No list write of kind " + kind, e);
        }
        if (kind == 10) {
            // The insert adapter gets the whole list in one call, and its result is returned as
            // is.
            return ((BiFunction) adapter).apply(db, entities);
        }
        // Updates go one entity at a time in list order, and the method then returns
        // Unit.INSTANCE.
        for (Object entity : entities) {
            ((BiConsumer) adapter).accept(db, entity);
        }
        return Unit.INSTANCE;
    }
}
