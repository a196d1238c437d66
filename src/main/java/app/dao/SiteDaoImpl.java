/*
 * Stores and removes Site entities through adapters built once in the constructor and shared by
 * every call. Each write method casts its argument and wraps the adapter call in a lambda that
 * receives the database handle. It passes the stored database, the flags false and true, and that
 * lambda to f_2.B, then returns whatever comes back. The static helpers expose the inherited t and
 * u members as functions that return Unit.
 */
package app.dao;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f_2;
import com.solreza.app.bean.Site;
import com.solreza.app.db.AppDatabase;

import app.database.DatabaseBase;
import sqlite.SqlDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class SiteDaoImpl extends d_2 {
   public final DatabaseBase database;
   public final EntityInsertAdapter insertAdapter;
   public final EntityDeleteAdapter deleteAdapter;
   public final EntityDeleteAdapter updateAdapter;

   public SiteDaoImpl(AppDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertAdapter(5);
      this.deleteAdapter = new EntityDeleteAdapter(10);
      this.updateAdapter = new EntityDeleteAdapter(11);
   }

   /**
    * Returning Unit.INSTANCE lets this helper serve where a Kotlin function with a Unit result is
    * expected.
    */
   public static Unit runBaseListAction(SiteDaoImpl dao, List list) {
      dao.baseListAction(list);
      return Unit.INSTANCE;
   }

   public static Unit runBaseEntityAction(SiteDaoImpl dao, Site site) {
      dao.baseEntityAction(site);
      return Unit.INSTANCE;
   }

   @Override
   public final void G(Object entity) {
      final Site site = (Site) entity;
      // The lambda returns null because deleting yields no value.
      f_2.B(database, false, true, (db) -> {
         deleteAdapter.handle((SqlDatabase) db, site);
         return null;
      });
   }

   @Override
   public final void H(ArrayList entities) {
      kotlin.sequences.g_2 action = new kotlin.sequences.g_2(this, entities, 8);
      f_2.B(database, false, true, action);
   }

   @Override
   public final Long r(Object entity) {
      final Site site = (Site) entity;
      // The value from f_2.B is cast to Long, so the lambda must yield what insertAndGetId returns
      // for this one row.
      return (Long) f_2.B(database, false, true, (db) -> insertAdapter.insertAndGetId((SqlDatabase) db, site));
   }

   @Override
   public final List s(List entities) {
      // The cast to List relies on the lambda returning the ids from insertAllAndGetIds.
      return (List) f_2.B(database, false, true, (db) -> insertAdapter.insertAllAndGetIds((SqlDatabase) db, entities));
   }

   // Lets the static helpers reach the inherited implementation.
   private void baseListAction(List list) {
      super.u(list);
   }

   private void baseEntityAction(Object entity) {
      super.t(entity);
   }
}
