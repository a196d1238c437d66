package kotlin.sequences;

import app.dao.HistoryDaoImpl;
import app.dao.KeepDaoImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sqlite.SqlDatabase;

/**
 * A list write of one DAO, run on the database it is given: kinds 5 and 6 update each entity's
 * row (History, Keep). The shortening placed this app class in a Kotlin package.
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

    @Override
    public Object invoke(Object database) {
        SqlDatabase db = (SqlDatabase) database;
        switch (kind) {
            case 5:
                for (Object entity : entities) {
                    ((HistoryDaoImpl) dao).updateAdapter.handle(db, entity);
                }
                return Unit.INSTANCE;
            case 6:
                for (Object entity : entities) {
                    ((KeepDaoImpl) dao).updateAdapter.handle(db, entity);
                }
                return Unit.INSTANCE;
            default:
                // Kinds 7 to 10 (the Live, Site and Track DAOs) join here when those DAOs build.
                throw new IllegalStateException("No list write of kind " + kind);
        }
    }
}
