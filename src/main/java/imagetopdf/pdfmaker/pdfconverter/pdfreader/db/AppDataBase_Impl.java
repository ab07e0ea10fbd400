/*
 * Implements AppDataBase for Room with a single pdf_history table at schema version 1.
 * createOpenHelper wires in a delegate that creates the table, drops it on destructive migration,
 * forwards create and open events to registered callbacks, and checks on open that the table on
 * disk matches 44 expected columns. createInvalidationTracker watches only pdf_history,
 * clearAllTables empties it, and pdfHistoryDao lazily builds one PdfHistoryDaoImpl that all
 * callers share.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.history.PdfHistoryDao;
import app.history.PdfHistoryDaoImpl;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Written only inside the synchronized block of pdfHistoryDao. Being volatile lets the
     * unlocked first read there see a fully built instance once another thread has published it.
     */
    public volatile PdfHistoryDaoImpl _pdfHistoryDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) states schema version 1. RoomOpenHelper calls the methods below as the
        // database is created, opened or migrated.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must match the map built in
                // onValidateSchema, or the check on open fails. Boolean-named columns are stored
                // as INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `importImages` TEXT, `pdfName` TEXT, `status` INTEGER NOT NULL, `date` INTEGER NOT NULL, `uriId` INTEGER NOT NULL, `path` TEXT, `modifiedDate` INTEGER NOT NULL, `size` INTEGER NOT NULL, `isHavePwd` INTEGER NOT NULL, `pwd` TEXT, `hasImageFromCamere` INTEGER NOT NULL, `cachePath` TEXT, `typeSort` INTEGER NOT NULL, `sortAD` INTEGER NOT NULL, `recent` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `pdfCover` TEXT, `sourceType` INTEGER NOT NULL, `pageOrientation` INTEGER NOT NULL, `isParsed` INTEGER NOT NULL, `isHaveMargin` INTEGER NOT NULL, `pageSize` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `newCompress` INTEGER NOT NULL, `pdfType` INTEGER NOT NULL, `otherStrOne` TEXT, `otherStrTwo` TEXT, `otherStrThree` TEXT, `otherStrFour` TEXT, `otherBoolOne` INTEGER NOT NULL, `otherBoolTwo` INTEGER NOT NULL, `otherBoolThree` INTEGER NOT NULL, `otherBoolFour` INTEGER NOT NULL, `otherIntOne` INTEGER NOT NULL, `otherIntTwo` INTEGER NOT NULL, `otherIntThree` INTEGER NOT NULL, `otherIntFour` INTEGER NOT NULL, `otherLongOne` INTEGER NOT NULL, `otherLongTwo` INTEGER NOT NULL, `otherLongThree` INTEGER NOT NULL, `otherLongFour` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here is the same string passed as the first hash to
                // RoomOpenHelper below. Room compares the stored value with the expected one on
                // open, so the two must change together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9030247b5b086ca4fa21fa596de2663b')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Only pdf_history is dropped, and then each registered callback is told of the
                // destructive migration. The callback list may be null, hence the check.
                _db.execSQL("DROP TABLE IF EXISTS `pdf_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // onCreate only forwards to the callbacks; the table itself is created in
                // createAllTables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialized and before the
                // callbacks run, so both see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // The capacity of 44 equals the number of columns put below.
                final HashMap<String, TableInfo.Column> _columnsPdfHistory = new HashMap<String, TableInfo.Column>(44);
                // The arguments are name, type, not-null flag, primary key position, default value
                // and creation source. id is the only column with primary key position 1; every
                // TEXT column has the not-null flag false, and every other INTEGER column has it
                // true.
                _columnsPdfHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPdfHistory.put("importImages", new TableInfo.Column("importImages", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("uriId", new TableInfo.Column("uriId", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("isHavePwd", new TableInfo.Column("isHavePwd", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("hasImageFromCamere", new TableInfo.Column("hasImageFromCamere", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("typeSort", new TableInfo.Column("typeSort", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("sortAD", new TableInfo.Column("sortAD", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("recent", new TableInfo.Column("recent", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("favoriteTime", new TableInfo.Column("favoriteTime", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pdfCover", new TableInfo.Column("pdfCover", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pageOrientation", new TableInfo.Column("pageOrientation", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("isParsed", new TableInfo.Column("isParsed", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("isHaveMargin", new TableInfo.Column("isHaveMargin", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pageSize", new TableInfo.Column("pageSize", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("newCompress", new TableInfo.Column("newCompress", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("pdfType", new TableInfo.Column("pdfType", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherStrOne", new TableInfo.Column("otherStrOne", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("otherStrTwo", new TableInfo.Column("otherStrTwo", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("otherStrThree", new TableInfo.Column("otherStrThree", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("otherStrFour", new TableInfo.Column("otherStrFour", "TEXT", false, 0, null, 1));
                _columnsPdfHistory.put("otherBoolOne", new TableInfo.Column("otherBoolOne", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherBoolTwo", new TableInfo.Column("otherBoolTwo", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherBoolThree", new TableInfo.Column("otherBoolThree", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherBoolFour", new TableInfo.Column("otherBoolFour", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherIntOne", new TableInfo.Column("otherIntOne", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherIntTwo", new TableInfo.Column("otherIntTwo", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherIntThree", new TableInfo.Column("otherIntThree", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherIntFour", new TableInfo.Column("otherIntFour", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherLongOne", new TableInfo.Column("otherLongOne", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherLongTwo", new TableInfo.Column("otherLongTwo", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherLongThree", new TableInfo.Column("otherLongThree", "INTEGER", true, 0, null, 1));
                _columnsPdfHistory.put("otherLongFour", new TableInfo.Column("otherLongFour", "INTEGER", true, 0, null, 1));
                // Both sets are empty, so the expected table has no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPdfHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPdfHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPdfHistory = new TableInfo("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
                // Reads the table as it exists in the opened file and compares it with the
                // expected description built above.
                final TableInfo _existingPdfHistory = TableInfo.read(_db, "pdf_history");
                if (! _infoPdfHistory.equals(_existingPdfHistory)) {
                    // A false result carries this text, which names the entity class and shows the
                    // expected and found schemas; it makes opening the database fail.
                    return new RoomOpenHelper.ValidationResult(false, "pdf_history(imagetopdf.pdfmaker.pdfconverter.pdfreader.db.info.PdfHistoryData).\n"
                            + " Expected:\n" + _infoPdfHistory + "\n"
                            + " Found:\n" + _existingPdfHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9030247b5b086ca4fa21fa596de2663b", "30279cc117b0b8e768cde926715a389b");
        // The helper takes the database name from the configuration and uses the callback above,
        // and then the configured factory creates it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Passing pdf_history registers it as the one table whose changes are reported to
        // observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_history");
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread check runs before any write.
        super.assertNotMainThread();
        // Gets the writable connection before the transaction begins; the same connection later
        // runs the checkpoint and VACUUM.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction and is committed only if
            // setTransactionSuccessful is reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pdf_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether the delete succeeded or threw. The returned
            // cursor is closed at once because only the checkpoint's effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final PdfHistoryDao pdfHistoryDao() {
        // Fast path that needs no lock once the DAO exists.
        if (_pdfHistoryDao != null) {
            return _pdfHistoryDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one PdfHistoryDaoImpl.
                if(_pdfHistoryDao == null) {
                    _pdfHistoryDao = new PdfHistoryDaoImpl(this);
                }
                return _pdfHistoryDao;
            }
        }
    }
}
