/*
 * Supplies one process-wide Room database, pdfHistory.db, together with its PdfHistoryDao.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.history.PdfHistoryDao;

public abstract class AppDataBase extends RoomDatabase {
    public abstract PdfHistoryDao pdfHistoryDao();
    public static AppDataBase instance;

    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            // Because the method is synchronized, concurrent first calls build one instance from
            // the application context; allowMainThreadQueries lets queries run on the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "pdfHistory.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }
}
