/*
 * Writes and deletes Track entities by passing the stored database, the flags false and true, and
 * an action to f_2.B. Unlike the other DAOs, it has two insert adapters and no static helpers.
 * Single-row inserts go through updateAdapter, and the list insert goes through a g_2 action
 * rather than an insert adapter.
 */
package app.dao;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f_2;
import com.solreza.app.bean.Track;
import com.solreza.app.db.AppDatabase;

import app.database.DatabaseBase;
import sqlite.SqlDatabase;

import java.util.ArrayList;
import java.util.List;

public final class TrackDaoImpl extends d_2 {
   public final DatabaseBase database;
   public final EntityInsertAdapter insertAdapter;
   /**
    * This second EntityInsertAdapter, built with 7, is the one r actually uses.
    */
   public final EntityInsertAdapter updateAdapter;
   public final EntityDeleteAdapter deleteAdapter;
   public final EntityDeleteAdapter updateAdapterTwo;

   public TrackDaoImpl(AppDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertAdapter(6);
      this.updateAdapter = new EntityInsertAdapter(7);
      this.deleteAdapter = new EntityDeleteAdapter(12);
      this.updateAdapterTwo = new EntityDeleteAdapter(13);
   }

   @Override
   public final void G(Object entity) {
      final Track track = (Track) entity;
      // The lambda returns null because deleting yields no value.
      f_2.B(database, false, true, (db) -> {
         deleteAdapter.handle((SqlDatabase) db, track);
         return null;
      });
   }

   @Override
   public final void H(ArrayList entities) {
      kotlin.sequences.g_2 action = new kotlin.sequences.g_2(this, entities, 9);
      f_2.B(database, false, true, action);
   }

   @Override
   public final Long r(Object entity) {
      final Track track = (Track) entity;
      // This goes through updateAdapter, not insertAdapter; the result of f_2.B is cast to Long.
      return (Long) f_2.B(database, false, true, (db) -> updateAdapter.insertAndGetId((SqlDatabase) db, track));
   }

   @Override
   public final List s(List entities) {
      // The returned list comes from this g_2 action built with this DAO and the entities, not
      // from insertAllAndGetIds.
      kotlin.sequences.g_2 action = new kotlin.sequences.g_2(this, entities, 10);
      return (List) f_2.B(database, false, true, action);
   }
}
