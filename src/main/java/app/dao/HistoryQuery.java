/*
 * Runs one of two read queries against a database handle supplied at invocation and maps each
 * result row into a History object. The constructor fixes cid, a lower createTime bound and a
 * kind, and invoke binds the first two as query parameters. The same instance therefore repeats
 * the same query each time it runs. Kind 0 returns a list of up to 60 rows, newest first; any
 * other kind returns only the newest row, or null when none matches.
 */
package app.dao;

import com.bumptech.glide.i;
import com.solreza.app.bean.History;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

public final class HistoryQuery implements Function1 {
   /**
    * Selects the query: 0 builds the list, and every other value returns the single newest row.
    */
   public final int kind;
   public final int cid;
   /**
    * Inclusive lower bound on createTime: with since 1000, a row stamped exactly 1000 is still
    * returned.
    */
   public final long since;

   /**
    * Parameter order differs from field order, with kind passed last.
    */
   public HistoryQuery(int cid, long since, int kind) {
      this.kind = kind;
      this.cid = cid;
      this.since = since;
   }

   @Override
   public final Object invoke(Object db) {
     switch (this.kind) {
        case 0:
          final int cid = this.cid;
          final long since = this.since;
          // Newest-first ordering with LIMIT 60 means that if 75 rows match, only the 60 with the
          // largest createTime come back. Rows that share a createTime have no defined order among
          // themselves.
          final SqlStatement stmt = ((SqlDatabase) db).prepare("SELECT * FROM History WHERE cid = ? AND createTime >= ? ORDER BY createTime DESC LIMIT 60");
          try {
             // Parameters are numbered from 1, and the int cid widens to long for binding.
             stmt.bindLong(1, cid);
             stmt.bindLong(2, since);
             // Each index comes from i.k with the column name once, before any row is read, and is
             // reused for every row of the loop.
             final int _columnIndexOfKey = i.k(stmt, "key");
             final int _columnIndexOfVodPic = i.k(stmt, "vodPic");
             final int _columnIndexOfVodName = i.k(stmt, "vodName");
             final int _columnIndexOfVodFlag = i.k(stmt, "vodFlag");
             final int _columnIndexOfVodRemarks = i.k(stmt, "vodRemarks");
             final int _columnIndexOfEpisodeUrl = i.k(stmt, "episodeUrl");
             final int _columnIndexOfRevSort = i.k(stmt, "revSort");
             final int _columnIndexOfRevPlay = i.k(stmt, "revPlay");
             final int _columnIndexOfCreateTime = i.k(stmt, "createTime");
             final int _columnIndexOfOpening = i.k(stmt, "opening");
             final int _columnIndexOfEnding = i.k(stmt, "ending");
             final int _columnIndexOfPosition = i.k(stmt, "position");
             final int _columnIndexOfDuration = i.k(stmt, "duration");
             final int _columnIndexOfSpeed = i.k(stmt, "speed");
             final int _columnIndexOfScale = i.k(stmt, "scale");
             final int _columnIndexOfCid = i.k(stmt, "cid");
             final ArrayList<History> _result = new ArrayList<History>();
             // The loop ends when step returns false, so a query with no matches yields an empty
             // list rather than null.
             while (stmt.step()) {
                final History _item = new History();
                final String _tmpKey;
                // Text columns are tested for NULL first, so a NULL stays null in the History
                // object instead of being read as text.
                if (stmt.isNull(_columnIndexOfKey)) {
                   _tmpKey = null;
                } else {
                   _tmpKey = stmt.getText(_columnIndexOfKey);
                }
                _item.setKey(_tmpKey);
                final String _tmpVodPic;
                if (stmt.isNull(_columnIndexOfVodPic)) {
                   _tmpVodPic = null;
                } else {
                   _tmpVodPic = stmt.getText(_columnIndexOfVodPic);
                }
                _item.setVodPic(_tmpVodPic);
                final String _tmpVodName;
                if (stmt.isNull(_columnIndexOfVodName)) {
                   _tmpVodName = null;
                } else {
                   _tmpVodName = stmt.getText(_columnIndexOfVodName);
                }
                _item.setVodName(_tmpVodName);
                final String _tmpVodFlag;
                if (stmt.isNull(_columnIndexOfVodFlag)) {
                   _tmpVodFlag = null;
                } else {
                   _tmpVodFlag = stmt.getText(_columnIndexOfVodFlag);
                }
                _item.setVodFlag(_tmpVodFlag);
                final String _tmpVodRemarks;
                if (stmt.isNull(_columnIndexOfVodRemarks)) {
                   _tmpVodRemarks = null;
                } else {
                   _tmpVodRemarks = stmt.getText(_columnIndexOfVodRemarks);
                }
                _item.setVodRemarks(_tmpVodRemarks);
                final String _tmpEpisodeUrl;
                if (stmt.isNull(_columnIndexOfEpisodeUrl)) {
                   _tmpEpisodeUrl = null;
                } else {
                   _tmpEpisodeUrl = stmt.getText(_columnIndexOfEpisodeUrl);
                }
                _item.setEpisodeUrl(_tmpEpisodeUrl);
                final boolean _tmp;
                // The stored integer is narrowed to int, and any non-zero result becomes true, so
                // 1 and -1 both read as true. Narrowing keeps only the low 32 bits, so 4294967296
                // reads as false.
                _tmp = (int) (stmt.getLong(_columnIndexOfRevSort)) != 0;
                _item.setRevSort(_tmp);
                final boolean _tmp_1;
                _tmp_1 = (int) (stmt.getLong(_columnIndexOfRevPlay)) != 0;
                _item.setRevPlay(_tmp_1);
                // Numeric columns are read with no NULL test, unlike the text columns above.
                _item.setCreateTime(stmt.getLong(_columnIndexOfCreateTime));
                _item.setOpening(stmt.getLong(_columnIndexOfOpening));
                _item.setEnding(stmt.getLong(_columnIndexOfEnding));
                _item.setPosition(stmt.getLong(_columnIndexOfPosition));
                _item.setDuration(stmt.getLong(_columnIndexOfDuration));
                // Speed is read as a double and narrowed to float; scale and cid below are
                // narrowed from long to int.
                _item.setSpeed((float) stmt.getDouble(_columnIndexOfSpeed));
                _item.setScale((int) (stmt.getLong(_columnIndexOfScale)));
                _item.setCid((int) (stmt.getLong(_columnIndexOfCid)));
                _result.add(_item);
             }
             // The list is complete before the finally block closes the statement.
             return _result;
          } finally {
             // Closing in finally releases the statement on every path, including a failure while
             // binding or reading a row.
             stmt.close();
          }
        // Any kind other than 0 lands here. Case 0 always returns or throws inside its try, so
        // control never falls through into this branch.
        default:
        final int cid2 = this.cid;
        final long since2 = this.since;
        // Same filter as the list query, limited to the single row with the largest createTime.
        final SqlStatement stmt2 = ((SqlDatabase) db).prepare("SELECT * FROM History WHERE cid = ? AND createTime >= ? ORDER BY createTime DESC LIMIT 1");
          try {
             stmt2.bindLong(1, cid2);
             stmt2.bindLong(2, since2);
             final int _columnIndexOfKey2 = i.k(stmt2, "key");
             final int _columnIndexOfVodPic2 = i.k(stmt2, "vodPic");
             final int _columnIndexOfVodName2 = i.k(stmt2, "vodName");
             final int _columnIndexOfVodFlag2 = i.k(stmt2, "vodFlag");
             final int _columnIndexOfVodRemarks2 = i.k(stmt2, "vodRemarks");
             final int _columnIndexOfEpisodeUrl2 = i.k(stmt2, "episodeUrl");
             final int _columnIndexOfRevSort2 = i.k(stmt2, "revSort");
             final int _columnIndexOfRevPlay2 = i.k(stmt2, "revPlay");
             final int _columnIndexOfCreateTime2 = i.k(stmt2, "createTime");
             final int _columnIndexOfOpening2 = i.k(stmt2, "opening");
             final int _columnIndexOfEnding2 = i.k(stmt2, "ending");
             final int _columnIndexOfPosition2 = i.k(stmt2, "position");
             final int _columnIndexOfDuration2 = i.k(stmt2, "duration");
             final int _columnIndexOfSpeed2 = i.k(stmt2, "speed");
             final int _columnIndexOfScale2 = i.k(stmt2, "scale");
             final int _columnIndexOfCid2 = i.k(stmt2, "cid");
             final History _result_1;
             // Only one step is taken: a matching row is mapped, otherwise the result is null.
             // Callers must therefore handle null when this cid has no row at or after since.
             if (stmt2.step()) {
                final History _item_1 = new History();
                final String _tmpKey_1;
                if (stmt2.isNull(_columnIndexOfKey2)) {
                   _tmpKey_1 = null;
                } else {
                   _tmpKey_1 = stmt2.getText(_columnIndexOfKey2);
                }
                _item_1.setKey(_tmpKey_1);
                final String _tmpVodPic_1;
                if (stmt2.isNull(_columnIndexOfVodPic2)) {
                   _tmpVodPic_1 = null;
                } else {
                   _tmpVodPic_1 = stmt2.getText(_columnIndexOfVodPic2);
                }
                _item_1.setVodPic(_tmpVodPic_1);
                final String _tmpVodName_1;
                if (stmt2.isNull(_columnIndexOfVodName2)) {
                   _tmpVodName_1 = null;
                } else {
                   _tmpVodName_1 = stmt2.getText(_columnIndexOfVodName2);
                }
                _item_1.setVodName(_tmpVodName_1);
                final String _tmpVodFlag_1;
                if (stmt2.isNull(_columnIndexOfVodFlag2)) {
                   _tmpVodFlag_1 = null;
                } else {
                   _tmpVodFlag_1 = stmt2.getText(_columnIndexOfVodFlag2);
                }
                _item_1.setVodFlag(_tmpVodFlag_1);
                final String _tmpVodRemarks_1;
                if (stmt2.isNull(_columnIndexOfVodRemarks2)) {
                   _tmpVodRemarks_1 = null;
                } else {
                   _tmpVodRemarks_1 = stmt2.getText(_columnIndexOfVodRemarks2);
                }
                _item_1.setVodRemarks(_tmpVodRemarks_1);
                final String _tmpEpisodeUrl_1;
                if (stmt2.isNull(_columnIndexOfEpisodeUrl2)) {
                   _tmpEpisodeUrl_1 = null;
                } else {
                   _tmpEpisodeUrl_1 = stmt2.getText(_columnIndexOfEpisodeUrl2);
                }
                _item_1.setEpisodeUrl(_tmpEpisodeUrl_1);
                final boolean _tmp_2;
                // Same integer-to-boolean rule as in the list branch, including the narrowing to
                // int.
                _tmp_2 = (int) (stmt2.getLong(_columnIndexOfRevSort2)) != 0;
                _item_1.setRevSort(_tmp_2);
                final boolean _tmp_3;
                _tmp_3 = (int) (stmt2.getLong(_columnIndexOfRevPlay2)) != 0;
                _item_1.setRevPlay(_tmp_3);
                _item_1.setCreateTime(stmt2.getLong(_columnIndexOfCreateTime2));
                _item_1.setOpening(stmt2.getLong(_columnIndexOfOpening2));
                _item_1.setEnding(stmt2.getLong(_columnIndexOfEnding2));
                _item_1.setPosition(stmt2.getLong(_columnIndexOfPosition2));
                _item_1.setDuration(stmt2.getLong(_columnIndexOfDuration2));
                _item_1.setSpeed((float) stmt2.getDouble(_columnIndexOfSpeed2));
                _item_1.setScale((int) (stmt2.getLong(_columnIndexOfScale2)));
                _item_1.setCid((int) (stmt2.getLong(_columnIndexOfCid2)));
                _result_1 = _item_1;
             } else {
                _result_1 = null;
             }
             return _result_1;
          } finally {
             // The statement is closed whether a row was found, none was, or reading failed.
             stmt2.close();
          }
     }
  }
}
