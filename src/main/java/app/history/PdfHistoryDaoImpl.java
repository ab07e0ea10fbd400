/*
 * Reads and writes rows of the pdf_history table as PdfHistoryData objects, using a Room database
 * passed in at construction. Writes go through four helper objects that the constructor builds
 * once on that same database and that every later call reuses. Each write method wraps its work in
 * a Room transaction, which commits only if setTransactionSuccessful runs before endTransaction.
 * Read methods acquire a RoomSQLiteQuery, run it on the shared database, look up the 44 columns by
 * name, and copy each row into a new PdfHistoryData. The cursor is closed and the query handed
 * back on every path. The list readers differ only in their WHERE and ORDER BY clauses, and the
 * single-row readers return the first matching row or null.
 */
package app.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.filter.FilterFactory;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every field is final and set once in the constructor. No method keeps per-call state in fields:
 * each call acquires its own statement, query and cursor and frees them before returning or
 * throwing. All methods are blocking calls that run directly on the caller's thread.
 */
public final class PdfHistoryDaoImpl implements PdfHistoryDao {
    /**
     * The database that every method starts transactions and queries on. It is stored as
     * RoomDatabase, so only Room's general transaction and query calls are used, even though the
     * constructor receives an AppDataBase.
     */
    public final RoomDatabase __db;
    /**
     * Used only by insert(), which keeps the id that this helper's insertAndReturnId returns.
     * Single and bulk inserts therefore go through different helpers, and a change to insert
     * behaviour may have to be made in both.
     */
    public final PdfHistoryInsertOrReplace __insertionAdapterOfPdfHistoryData;
    /**
     * Used only by insertAll(). That method drives this helper's acquire, bind and release steps
     * by hand, rather than calling one insert method per element.
     */
    public final PdfHistoryInsertOrIgnore __insertionAdapterOfPdfHistoryData_1;
    /**
     * Used only by delete().
     */
    public final PdfHistoryDelete __preparedStmtOfDelete;
    /**
     * Shared by update() and updateAll(), so both send the same update statement through one
     * helper.
     */
    public final PdfHistoryUpdate __preparedStmtOfUpdate;

    /**
     * All four helpers receive the same database instance as __db. Their statements therefore run
     * inside the transactions that the methods below open on __db.
     */
    public PdfHistoryDaoImpl(AppDataBase appDataBase) {
        // This assignment is what every read and write method uses. It must refer to the same
        // database the helpers were built with, or their writes would fall outside the transaction
        // opened here.
        this.__db = appDataBase;
        this.__insertionAdapterOfPdfHistoryData = new PdfHistoryInsertOrReplace(appDataBase);
        this.__insertionAdapterOfPdfHistoryData_1 = new PdfHistoryInsertOrIgnore(appDataBase);
        this.__preparedStmtOfDelete = new PdfHistoryDelete(appDataBase);
        this.__preparedStmtOfUpdate = new PdfHistoryUpdate(appDataBase);
    }

    /**
     * Inserts every element in one transaction with a single reused statement. For a list of three
     * items, the statement is bound and executed three times and released once, and the
     * transaction commits only after all three inserts return. An empty list runs no insert and
     * commits an empty transaction. A null list throws from iterator(); the catch releases the
     * statement and rethrows, and the finally ends the transaction without committing. The new row
     * ids are not reported to the caller.
     */
    @Override // app.history.PdfHistoryDao
    public final void insertAll(ArrayList arrayList) {
        // The local alias only shortens the calls below. Every step still acts on __db, the
        // instance the insert helper was built with.
        RoomDatabase roomDatabase = this.__db;
        // Runs before beginTransaction, so a call that Room rejects here fails before any
        // transaction is opened and there is nothing to end.
        roomDatabase.assertNotSuspendingTransaction();
        // The matching endTransaction sits in the outer finally, so this transaction is always
        // closed, whether the inner block completes or throws.
        roomDatabase.beginTransaction();
        try {
            PdfHistoryInsertOrIgnore pdfHistoryInsertOrIgnore = this.__insertionAdapterOfPdfHistoryData_1;
            // The statement is taken once, outside the loop, and reused for every element. It must
            // be released exactly once, which the success path and the catch below each do.
            SupportSQLiteStatement acquire = pdfHistoryInsertOrIgnore.acquire();
            try {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // Each element is cast to PdfHistoryData before binding. An element of another
                    // type throws ClassCastException part way through the loop, and earlier
                    // inserts in this call are then rolled back with the transaction.
                    pdfHistoryInsertOrIgnore.bind(acquire, (PdfHistoryData) it.next());
                    // The row id that executeInsert returns is discarded, so callers of insertAll
                    // cannot learn the ids of the new rows.
                    acquire.executeInsert();
                }
                // Released before the transaction is marked successful. If release threw, the
                // success flag would never be set and endTransaction would discard every insert in
                // this call.
                pdfHistoryInsertOrIgnore.release(acquire);
                // Reached only after every element was inserted. If the second of five elements
                // fails, this line is skipped, and endTransaction rolls back the first insert as
                // well.
                roomDatabase.setTransactionSuccessful();
            } catch (Throwable th) {
                // The catch takes Throwable, not only Exception, so errors also return the
                // statement before being rethrown unchanged to the caller.
                pdfHistoryInsertOrIgnore.release(acquire);
                throw th;
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Inserts one row through __insertionAdapterOfPdfHistoryData and returns the long that its
     * insertAndReturnId gives back. If that call throws, the success flag is never set, the
     * finally ends the transaction, and the exception reaches the caller with no id.
     */
    @Override // app.history.PdfHistoryDao
    public final long insert(PdfHistoryData pdfHistoryData) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // Opening a transaction for a single statement makes the commit depend on reaching
        // setTransactionSuccessful, the same pattern every write method here follows.
        roomDatabase.beginTransaction();
        try {
            // The id is kept in a local so it can be returned only after the transaction has been
            // marked to commit.
            long id = this.__insertionAdapterOfPdfHistoryData.insertAndReturnId(pdfHistoryData);
            // Set after the insert returns and before the return statement. The finally then ends
            // the transaction with the flag on, so the row is committed before the caller gets the
            // id.
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Updates all elements through one handleMultiple call inside a single transaction. Either
     * every change that call makes is committed or, if it throws part way, none are. The raw list
     * is cast to Iterable<PdfHistoryData> without a check, so a wrong element type shows up only
     * when the helper reads it. Any count that handleMultiple may report is not passed back,
     * unlike update(). An empty list reaches handleMultiple and the transaction still commits.
     */
    @Override // app.history.PdfHistoryDao
    public final void updateAll(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The list goes to the helper as a whole, so the per-element work and its order are
            // decided inside __preparedStmtOfUpdate, not here.
            this.__preparedStmtOfUpdate.handleMultiple((Iterable<PdfHistoryData>) arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Updates one row through the same helper as updateAll and returns the int from its handle
     * call, which the local name treats as a count of affected rows. The transaction steps match
     * insert(): if handle throws, nothing is committed and no value is returned.
     */
    @Override // app.history.PdfHistoryDao
    public final int update(PdfHistoryData pdfHistoryData) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Kept in a local so it can be returned only after the success flag is set on the next
            // line.
            int rows = this.__preparedStmtOfUpdate.handle(pdfHistoryData);
            roomDatabase.setTransactionSuccessful();
            return rows;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Deletes through __preparedStmtOfDelete inside a transaction. Unlike update(), this returns
     * nothing, so a caller cannot tell from this method whether any row matched.
     */
    @Override // app.history.PdfHistoryDao
    public final void delete(PdfHistoryData pdfHistoryData) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Any result of handle is dropped here. Only an exception from it stops the commit.
            this.__preparedStmtOfDelete.handle(pdfHistoryData);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Returns every row, highest id first: rows with ids 3, 7 and 5 come back as 7, 5, 3. The
     * cursor is read fully into a new list before the finally closes it, so the returned objects
     * can still be used after the cursor is gone. An empty table gives an empty list, never null.
     */
    @Override // app.history.PdfHistoryDao
    public final ArrayList getAll() {
        // The second argument is the number of bind slots, 0 here because the SQL has no "?". The
        // query object comes from Room's pool and is handed back by release() in the finally
        // block.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history order by id desc", 0);
        RoomDatabase roomDatabase = this.__db;
        // Reads here open no transaction of their own. This check runs before the cursor exists,
        // so a rejected call leaves nothing to close except the pooled query, and that query is
        // not released on this path.
        roomDatabase.assertNotSuspendingTransaction();
        // The cursor returned here must be closed. That is why the try begins right after it, and
        // the finally closes it on every exit.
        Cursor query = roomDatabase.query(acquire);
        try {
            // Each index is looked up once by column name before the row loop, so every row is
            // then read by position. The mapping stays correct whatever column order select *
            // produces.
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // The list is sized from the cursor's row count, so it does not grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last. With zero rows, the body never runs.
            while (query.moveToNext()) {
                // A fresh object is made for each row, so no two list entries share state.
                PdfHistoryData pdfHistoryData2 = new PdfHistoryData();
                // Column id is stored in recordId. Other columns also land in fields with
                // different names: isHavePwd in havePassword, pwd in password, hasImageFromCamere
                // in hasImageFromCamera, sortAD in sortAd, pageCount in extraFlags, and sourceType
                // in extraCount. Renaming a field or a column therefore means editing both the
                // lookups and the assignments in all six readers.
                pdfHistoryData2.recordId = query.getLong(columnIndex);
                pdfHistoryData2.importImages = query.getString(columnIndex2);
                pdfHistoryData2.pdfName = query.getString(columnIndex3);
                // Read as an int. The status value chooses which of the filtered readers below
                // return this row.
                pdfHistoryData2.status = query.getInt(columnIndex4);
                pdfHistoryData2.date = query.getLong(columnIndex5);
                pdfHistoryData2.uriId = query.getLong(columnIndex6);
                pdfHistoryData2.path = query.getString(columnIndex7);
                pdfHistoryData2.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData2.size = query.getLong(columnIndex9);
                // Booleans are stored as integers and read back with != 0, so any nonzero value,
                // not only 1, becomes true.
                pdfHistoryData2.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData2.password = query.getString(columnIndex11);
                pdfHistoryData2.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData2.cachePath = query.getString(columnIndex13);
                pdfHistoryData2.typeSort = query.getInt(columnIndex14);
                pdfHistoryData2.sortAd = query.getInt(columnIndex15);
                pdfHistoryData2.recent = query.getLong(columnIndex16);
                pdfHistoryData2.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData2.isFavorite = query.getInt(columnIndex18) != 0;
                // The value of column pageCount goes into extraFlags, not into a field named after
                // the column.
                pdfHistoryData2.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData2.pdfCover = query.getString(columnIndex20);
                // The value of column sourceType goes into extraCount.
                pdfHistoryData2.extraCount = query.getInt(columnIndex21);
                pdfHistoryData2.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData2.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData2.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData2.pageSize = query.getInt(columnIndex25);
                pdfHistoryData2.quality = query.getInt(columnIndex26);
                pdfHistoryData2.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData2.pdfType = query.getInt(columnIndex28);
                // The four otherStr, otherBool, otherInt and otherLong groups are copied
                // one-to-one from columns of the same names. A type change on either side has to
                // switch the getter used here.
                pdfHistoryData2.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData2.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData2.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData2.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData2.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData2.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData2.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData2.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData2.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData2.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData2.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData2.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData2.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData2.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData2.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData2.otherLongFour = query.getLong(columnIndex44);
                arrayList.add(pdfHistoryData2);
            }
            // The list is returned from inside the try, so the finally still closes the cursor and
            // releases the query before the caller receives it.
            return arrayList;
        } finally {
            // The cursor is closed before the query is released. Both steps run even if a getter
            // above throws, so a failed read still frees the cursor and the pooled query.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns rows whose status is 0 or 1, latest date first. Rows with status 1 also match
     * getFinishedHistory's status!=0, so the same record can appear in both lists. Example: for
     * statuses 0, 1 and 2, this method returns the first two and getFinishedHistory the last two.
     * getPendingByPath, by contrast, accepts only status 0.
     */
    @Override // app.history.PdfHistoryDao
    public final ArrayList getPendingHistory() {
        // The list is ordered by date descending, not by id as in getAll. The SQL fixes no order
        // among rows with equal dates.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history where status==0 or status==1 order by date desc", 0);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // The zero-slot query runs on the shared database, and the resulting cursor is closed in
        // the finally below.
        Cursor query = roomDatabase.query(acquire);
        try {
            // The column lookups and the row copy below repeat getAll exactly. No shared mapping
            // helper exists, so a change to the table must be made in each reader.
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // Capacity and the loop behave as in getAll: no matching rows gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PdfHistoryData pdfHistoryData2 = new PdfHistoryData();
                pdfHistoryData2.recordId = query.getLong(columnIndex);
                pdfHistoryData2.importImages = query.getString(columnIndex2);
                pdfHistoryData2.pdfName = query.getString(columnIndex3);
                pdfHistoryData2.status = query.getInt(columnIndex4);
                pdfHistoryData2.date = query.getLong(columnIndex5);
                pdfHistoryData2.uriId = query.getLong(columnIndex6);
                pdfHistoryData2.path = query.getString(columnIndex7);
                pdfHistoryData2.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData2.size = query.getLong(columnIndex9);
                // As in every reader, any nonzero stored integer becomes true.
                pdfHistoryData2.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData2.password = query.getString(columnIndex11);
                pdfHistoryData2.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData2.cachePath = query.getString(columnIndex13);
                pdfHistoryData2.typeSort = query.getInt(columnIndex14);
                pdfHistoryData2.sortAd = query.getInt(columnIndex15);
                pdfHistoryData2.recent = query.getLong(columnIndex16);
                pdfHistoryData2.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData2.isFavorite = query.getInt(columnIndex18) != 0;
                pdfHistoryData2.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData2.pdfCover = query.getString(columnIndex20);
                pdfHistoryData2.extraCount = query.getInt(columnIndex21);
                pdfHistoryData2.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData2.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData2.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData2.pageSize = query.getInt(columnIndex25);
                pdfHistoryData2.quality = query.getInt(columnIndex26);
                pdfHistoryData2.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData2.pdfType = query.getInt(columnIndex28);
                pdfHistoryData2.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData2.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData2.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData2.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData2.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData2.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData2.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData2.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData2.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData2.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData2.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData2.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData2.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData2.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData2.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData2.otherLongFour = query.getLong(columnIndex44);
                // Rows are appended in cursor order, so the list keeps the date-descending order
                // from the SQL.
                arrayList.add(pdfHistoryData2);
            }
            return arrayList;
        } finally {
            // The same close-then-release order as getAll, on both normal and exceptional exits.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every row whose status is anything other than 0, including status 1 and any negative
     * value, latest date first. For statuses 0, 1, 2 and 3, it returns the last three.
     */
    @Override // app.history.PdfHistoryDao
    public final ArrayList getFinishedHistory() {
        // status!=0 also excludes rows whose status is SQL NULL, because a comparison with NULL is
        // never true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history where status!=0 order by date desc", 0);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = roomDatabase.query(acquire);
        try {
            // The lookups repeat the other readers, so the field mapping here matches getAll
            // column for column.
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // An empty result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PdfHistoryData pdfHistoryData2 = new PdfHistoryData();
                pdfHistoryData2.recordId = query.getLong(columnIndex);
                pdfHistoryData2.importImages = query.getString(columnIndex2);
                pdfHistoryData2.pdfName = query.getString(columnIndex3);
                pdfHistoryData2.status = query.getInt(columnIndex4);
                pdfHistoryData2.date = query.getLong(columnIndex5);
                pdfHistoryData2.uriId = query.getLong(columnIndex6);
                pdfHistoryData2.path = query.getString(columnIndex7);
                pdfHistoryData2.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData2.size = query.getLong(columnIndex9);
                pdfHistoryData2.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData2.password = query.getString(columnIndex11);
                pdfHistoryData2.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData2.cachePath = query.getString(columnIndex13);
                pdfHistoryData2.typeSort = query.getInt(columnIndex14);
                pdfHistoryData2.sortAd = query.getInt(columnIndex15);
                pdfHistoryData2.recent = query.getLong(columnIndex16);
                pdfHistoryData2.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData2.isFavorite = query.getInt(columnIndex18) != 0;
                pdfHistoryData2.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData2.pdfCover = query.getString(columnIndex20);
                pdfHistoryData2.extraCount = query.getInt(columnIndex21);
                pdfHistoryData2.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData2.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData2.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData2.pageSize = query.getInt(columnIndex25);
                pdfHistoryData2.quality = query.getInt(columnIndex26);
                pdfHistoryData2.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData2.pdfType = query.getInt(columnIndex28);
                pdfHistoryData2.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData2.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData2.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData2.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData2.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData2.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData2.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData2.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData2.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData2.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData2.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData2.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData2.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData2.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData2.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData2.otherLongFour = query.getLong(columnIndex44);
                arrayList.add(pdfHistoryData2);
            }
            // The finally below runs before this value reaches the caller.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.history.PdfHistoryDao
    public final PdfHistoryData getFinishedByPath(String str) {
        PdfHistoryData pdfHistoryData;
        // One bind slot holds the path. It is slot 1 because SQLite bind positions start at 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history where status!=0 and path == ?", 1);
        // A null path is bound as SQL NULL, and path == NULL is never true. A null argument
        // therefore always returns null; it never finds rows whose path is NULL.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // The query is bound before it runs, so the cursor reflects the path given in this call.
        Cursor query = roomDatabase.query(acquire);
        try {
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // moveToFirst returns false on an empty cursor, which is the only route to the null
            // result.
            if (query.moveToFirst()) {
                pdfHistoryData = new PdfHistoryData();
                pdfHistoryData.recordId = query.getLong(columnIndex);
                pdfHistoryData.importImages = query.getString(columnIndex2);
                pdfHistoryData.pdfName = query.getString(columnIndex3);
                pdfHistoryData.status = query.getInt(columnIndex4);
                pdfHistoryData.date = query.getLong(columnIndex5);
                pdfHistoryData.uriId = query.getLong(columnIndex6);
                pdfHistoryData.path = query.getString(columnIndex7);
                pdfHistoryData.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData.size = query.getLong(columnIndex9);
                pdfHistoryData.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData.password = query.getString(columnIndex11);
                pdfHistoryData.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData.cachePath = query.getString(columnIndex13);
                pdfHistoryData.typeSort = query.getInt(columnIndex14);
                pdfHistoryData.sortAd = query.getInt(columnIndex15);
                pdfHistoryData.recent = query.getLong(columnIndex16);
                pdfHistoryData.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData.isFavorite = query.getInt(columnIndex18) != 0;
                pdfHistoryData.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData.pdfCover = query.getString(columnIndex20);
                pdfHistoryData.extraCount = query.getInt(columnIndex21);
                pdfHistoryData.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData.pageSize = query.getInt(columnIndex25);
                pdfHistoryData.quality = query.getInt(columnIndex26);
                pdfHistoryData.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData.pdfType = query.getInt(columnIndex28);
                pdfHistoryData.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData.otherLongFour = query.getLong(columnIndex44);
            } else {
                // Null here means no row had both a nonzero status and this path. It does not mean
                // the path is absent from the table.
                pdfHistoryData = null;
            }
            // The object is built while the cursor is open and returned after the finally runs, so
            // it outlives the cursor.
            return pdfHistoryData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the row whose id equals j, or null. There is no status filter, so records of any
     * status are found. For j = 42 with no such row, the cursor is empty and the result is null.
     */
    @Override // app.history.PdfHistoryDao
    public final PdfHistoryData getById(long j) {
        PdfHistoryData pdfHistoryData;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history where id == ?", 1);
        // No null branch is needed here, unlike the path readers, because a primitive long cannot
        // be null.
        acquire.bindLong(1, j);
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // As in the other readers, the cursor created here is closed in the finally whether or not
        // a row is found.
        Cursor query = roomDatabase.query(acquire);
        try {
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // Only the first row is read. Any further rows with the same id would be ignored.
            if (query.moveToFirst()) {
                pdfHistoryData = new PdfHistoryData();
                pdfHistoryData.recordId = query.getLong(columnIndex);
                pdfHistoryData.importImages = query.getString(columnIndex2);
                pdfHistoryData.pdfName = query.getString(columnIndex3);
                pdfHistoryData.status = query.getInt(columnIndex4);
                pdfHistoryData.date = query.getLong(columnIndex5);
                pdfHistoryData.uriId = query.getLong(columnIndex6);
                pdfHistoryData.path = query.getString(columnIndex7);
                pdfHistoryData.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData.size = query.getLong(columnIndex9);
                pdfHistoryData.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData.password = query.getString(columnIndex11);
                pdfHistoryData.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData.cachePath = query.getString(columnIndex13);
                pdfHistoryData.typeSort = query.getInt(columnIndex14);
                pdfHistoryData.sortAd = query.getInt(columnIndex15);
                pdfHistoryData.recent = query.getLong(columnIndex16);
                pdfHistoryData.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData.isFavorite = query.getInt(columnIndex18) != 0;
                pdfHistoryData.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData.pdfCover = query.getString(columnIndex20);
                pdfHistoryData.extraCount = query.getInt(columnIndex21);
                pdfHistoryData.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData.pageSize = query.getInt(columnIndex25);
                pdfHistoryData.quality = query.getInt(columnIndex26);
                pdfHistoryData.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData.pdfType = query.getInt(columnIndex28);
                pdfHistoryData.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData.otherLongFour = query.getLong(columnIndex44);
            } else {
                pdfHistoryData = null;
            }
            // Callers must check for null before using the result.
            return pdfHistoryData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds a record with status exactly 0 and the given path, or returns null. This filter is
     * narrower than getPendingHistory's, which also takes status 1. A row with status 1 and path p
     * is listed by getPendingHistory and returned by getFinishedByPath(p), yet this method returns
     * null for p.
     */
    @Override // app.history.PdfHistoryDao
    public final PdfHistoryData getPendingByPath(String str) {
        PdfHistoryData pdfHistoryData;
        // Together with getFinishedByPath, the two status clauses split rows without overlap:
        // status 0 here, any nonzero status there. Rows with a NULL status match neither.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from pdf_history where status==0 and path == ?", 1);
        // A null argument binds NULL and, as in getFinishedByPath, matches no row.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        // The bound query runs on the shared database, and the cursor it returns is closed in the
        // finally below.
        Cursor query = roomDatabase.query(acquire);
        try {
            int columnIndex = FilterFactory.getColumnIndex(query, "id");
            int columnIndex2 = FilterFactory.getColumnIndex(query, "importImages");
            int columnIndex3 = FilterFactory.getColumnIndex(query, "pdfName");
            int columnIndex4 = FilterFactory.getColumnIndex(query, "status");
            int columnIndex5 = FilterFactory.getColumnIndex(query, "date");
            int columnIndex6 = FilterFactory.getColumnIndex(query, "uriId");
            int columnIndex7 = FilterFactory.getColumnIndex(query, "path");
            int columnIndex8 = FilterFactory.getColumnIndex(query, "modifiedDate");
            int columnIndex9 = FilterFactory.getColumnIndex(query, "size");
            int columnIndex10 = FilterFactory.getColumnIndex(query, "isHavePwd");
            int columnIndex11 = FilterFactory.getColumnIndex(query, "pwd");
            int columnIndex12 = FilterFactory.getColumnIndex(query, "hasImageFromCamere");
            int columnIndex13 = FilterFactory.getColumnIndex(query, "cachePath");
            int columnIndex14 = FilterFactory.getColumnIndex(query, "typeSort");
            int columnIndex15 = FilterFactory.getColumnIndex(query, "sortAD");
            int columnIndex16 = FilterFactory.getColumnIndex(query, "recent");
            int columnIndex17 = FilterFactory.getColumnIndex(query, "favoriteTime");
            int columnIndex18 = FilterFactory.getColumnIndex(query, "isFavorite");
            int columnIndex19 = FilterFactory.getColumnIndex(query, "pageCount");
            int columnIndex20 = FilterFactory.getColumnIndex(query, "pdfCover");
            int columnIndex21 = FilterFactory.getColumnIndex(query, "sourceType");
            int columnIndex22 = FilterFactory.getColumnIndex(query, "pageOrientation");
            int columnIndex23 = FilterFactory.getColumnIndex(query, "isParsed");
            int columnIndex24 = FilterFactory.getColumnIndex(query, "isHaveMargin");
            int columnIndex25 = FilterFactory.getColumnIndex(query, "pageSize");
            int columnIndex26 = FilterFactory.getColumnIndex(query, "quality");
            int columnIndex27 = FilterFactory.getColumnIndex(query, "newCompress");
            int columnIndex28 = FilterFactory.getColumnIndex(query, "pdfType");
            int columnIndex29 = FilterFactory.getColumnIndex(query, "otherStrOne");
            int columnIndex30 = FilterFactory.getColumnIndex(query, "otherStrTwo");
            int columnIndex31 = FilterFactory.getColumnIndex(query, "otherStrThree");
            int columnIndex32 = FilterFactory.getColumnIndex(query, "otherStrFour");
            int columnIndex33 = FilterFactory.getColumnIndex(query, "otherBoolOne");
            int columnIndex34 = FilterFactory.getColumnIndex(query, "otherBoolTwo");
            int columnIndex35 = FilterFactory.getColumnIndex(query, "otherBoolThree");
            int columnIndex36 = FilterFactory.getColumnIndex(query, "otherBoolFour");
            int columnIndex37 = FilterFactory.getColumnIndex(query, "otherIntOne");
            int columnIndex38 = FilterFactory.getColumnIndex(query, "otherIntTwo");
            int columnIndex39 = FilterFactory.getColumnIndex(query, "otherIntThree");
            int columnIndex40 = FilterFactory.getColumnIndex(query, "otherIntFour");
            int columnIndex41 = FilterFactory.getColumnIndex(query, "otherLongOne");
            int columnIndex42 = FilterFactory.getColumnIndex(query, "otherLongTwo");
            int columnIndex43 = FilterFactory.getColumnIndex(query, "otherLongThree");
            int columnIndex44 = FilterFactory.getColumnIndex(query, "otherLongFour");
            // Only the first matching row becomes the result. Without an ORDER BY, the SQL does
            // not fix which row that is when several match.
            if (query.moveToFirst()) {
                pdfHistoryData = new PdfHistoryData();
                pdfHistoryData.recordId = query.getLong(columnIndex);
                pdfHistoryData.importImages = query.getString(columnIndex2);
                pdfHistoryData.pdfName = query.getString(columnIndex3);
                pdfHistoryData.status = query.getInt(columnIndex4);
                pdfHistoryData.date = query.getLong(columnIndex5);
                pdfHistoryData.uriId = query.getLong(columnIndex6);
                pdfHistoryData.path = query.getString(columnIndex7);
                pdfHistoryData.modifiedDate = query.getLong(columnIndex8);
                pdfHistoryData.size = query.getLong(columnIndex9);
                pdfHistoryData.havePassword = query.getInt(columnIndex10) != 0;
                pdfHistoryData.password = query.getString(columnIndex11);
                pdfHistoryData.hasImageFromCamera = query.getInt(columnIndex12) != 0;
                pdfHistoryData.cachePath = query.getString(columnIndex13);
                pdfHistoryData.typeSort = query.getInt(columnIndex14);
                pdfHistoryData.sortAd = query.getInt(columnIndex15);
                pdfHistoryData.recent = query.getLong(columnIndex16);
                pdfHistoryData.favoriteTime = query.getLong(columnIndex17);
                pdfHistoryData.isFavorite = query.getInt(columnIndex18) != 0;
                pdfHistoryData.extraFlags = query.getInt(columnIndex19);
                pdfHistoryData.pdfCover = query.getString(columnIndex20);
                pdfHistoryData.extraCount = query.getInt(columnIndex21);
                pdfHistoryData.pageOrientation = query.getInt(columnIndex22);
                pdfHistoryData.isParsed = query.getInt(columnIndex23) != 0;
                pdfHistoryData.isHaveMargin = query.getInt(columnIndex24) != 0;
                pdfHistoryData.pageSize = query.getInt(columnIndex25);
                pdfHistoryData.quality = query.getInt(columnIndex26);
                pdfHistoryData.newCompress = query.getInt(columnIndex27) != 0;
                pdfHistoryData.pdfType = query.getInt(columnIndex28);
                pdfHistoryData.otherStrOne = query.getString(columnIndex29);
                pdfHistoryData.otherStrTwo = query.getString(columnIndex30);
                pdfHistoryData.otherStrThree = query.getString(columnIndex31);
                pdfHistoryData.otherStrFour = query.getString(columnIndex32);
                pdfHistoryData.otherBoolOne = query.getInt(columnIndex33) != 0;
                pdfHistoryData.otherBoolTwo = query.getInt(columnIndex34) != 0;
                pdfHistoryData.otherBoolThree = query.getInt(columnIndex35) != 0;
                pdfHistoryData.otherBoolFour = query.getInt(columnIndex36) != 0;
                pdfHistoryData.otherIntOne = query.getInt(columnIndex37);
                pdfHistoryData.otherIntTwo = query.getInt(columnIndex38);
                pdfHistoryData.otherIntThree = query.getInt(columnIndex39);
                pdfHistoryData.otherIntFour = query.getInt(columnIndex40);
                pdfHistoryData.otherLongOne = query.getLong(columnIndex41);
                pdfHistoryData.otherLongTwo = query.getLong(columnIndex42);
                pdfHistoryData.otherLongThree = query.getLong(columnIndex43);
                pdfHistoryData.otherLongFour = query.getLong(columnIndex44);
            } else {
                pdfHistoryData = null;
            }
            // Returned from inside the try, so the cursor and query are freed before the caller
            // sees the result.
            return pdfHistoryData;
        } finally {
            // Runs for both the found and the null result and for any exception in the copy,
            // always closing the cursor before the query goes back to the pool.
            query.close();
            acquire.release();
        }
    }
}
