/*
 * Data access for phrase sentences, their classification tree and a log of user actions, all
 * through one SQLite database held in a static field. getDatabase opens or creates that database
 * once and every instance shares it, so the constructor or the splash preload must run before the
 * query methods. Sentence queries go through readSentences, which maps the Chinese text and the
 * column named by AppState.language. Classification rows form a parent-child tree through their
 * cid column, and action records point back to sentences by sid.
 */
package sr.daiv.srs.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import sr.daiv.srs.AppState;
import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.bean.SentenceFeedback;
import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.util.DateFormatter;
import sr.daiv.srs.util.DictionaryDatabase;

public class SentenceDao {

    /**
     * Shared by all instances and set by the first getDatabase call; the query methods assume it
     * is non-null.
     */
    private static SQLiteDatabase database;

    public SentenceDao(Context context) {

        database = getDatabase(context);
    }

    /**
     * Get the database
     * If the file exists, then load the file
     * Else initialize the new database
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (database != null)
            return database;
        // An existing file in the app's databases directory is opened read-write; otherwise
        // DictionaryDatabase supplies the database.
        if ((new File(AppState.dbDirectory + "/" + AppState.dbFileName)).exists()) {
            database = SQLiteDatabase.openDatabase(AppState.dbDirectory + "/" + AppState.dbFileName, null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            database = new DictionaryDatabase(context).open();
        }
        return database;
    }

    /**
     * Read sentences from cursors
     */
    private ArrayList<Sentence> readSentences(Cursor cursor) {
        // Reads every remaining row, and the caller owns and closes the cursor. The translation
        // comes from the column named by AppState.language, and any nonzero isfavorite counts as a
        // favorite.
        ArrayList<Sentence> sentences = new ArrayList<Sentence>();

        while (cursor.moveToNext()) {
            int cid = cursor.getInt(cursor.getColumnIndex("cid"));
            int sid = cursor.getInt(cursor.getColumnIndex("_id"));
            String zh = cursor.getString(cursor.getColumnIndex("zh"));
            String en = cursor.getString(cursor.getColumnIndex(AppState.language));
            Boolean isFavorite = cursor.getInt(cursor.getColumnIndex("isfavorite")) != 0;
            Sentence s = new Sentence(zh, en, cid, sid, isFavorite);

            sentences.add(s);
        }
        return sentences;
    }

    /**
     * Get all sentences
     */
    public ArrayList<Sentence> getAllSentences() {
        Cursor cursor = database.rawQuery("select * from records order by _id", null);
        ArrayList<Sentence> rst = readSentences(cursor);
        cursor.close();
        return rst;
    }

    /**
     * Search the sentences
     */
    public ArrayList<Sentence> searchSentences(String keyword) {
        // The order clause rides in the selection because orderBy is passed as null. The keyword
        // is bound, but any % or _ inside it still acts as a LIKE wildcard; an empty keyword
        // matches every row with non-null zh.
        String selection = "zh like ? order by _id";
        Cursor cursor = database.query("records", null, selection, new String[]{"%" + keyword + "%"}, null, null, null);
        ArrayList<Sentence> rst = readSentences(cursor);
        cursor.close();
        return rst;
    }

    /**
     * Get the sentence
     */
    public Sentence getSentence(int sid) {

        Cursor cursor = database.rawQuery("select * from records where _id = ? ", new String[]{sid + ""});
        Sentence s = null;
        // If no row matches, null is returned; if several rows match, the last one read wins.
        while (cursor.moveToNext()) {
            int cid = cursor.getInt(cursor.getColumnIndex("cid"));
            int isid = cursor.getInt(cursor.getColumnIndex("_id"));
            String zh = cursor.getString(cursor.getColumnIndex("zh"));
            String en = cursor.getString(cursor.getColumnIndex(AppState.language));
            Boolean isFavorite = cursor.getInt(cursor.getColumnIndex("isfavorite")) != 0;

            s = new Sentence(zh, en, cid, isid, isFavorite);

        }
        cursor.close();
        return s;
    }

    /**
     * Insert records
     */
    public void insertActionRecord(SentenceFeedback format, Sentence sentence) {
        //insert into table actionrecords
        int CID = sentence.getClassify();
        int SID = sentence.getSid();
        int ACTIVITY = format.getValue();
        String act_time = DateFormatter.getInstance().formatDate((new Date()));
        // Stores the sentence's classify as cid, which getLearnRate later filters on, with the
        // current time as text in DateFormatter's format.
        database.execSQL("insert into actionrecords (cid,sid,activity,act_time)  values(?,?,?,?)", new Object[]{CID, SID, ACTIVITY, act_time});

    }

    /**
     * Get sub classifies
     * Returns the classifies whose parent id is the given id
     */
    public ArrayList<WordEntry> getSubClassifies(int classifyID) {
        Cursor cursor;
        // Matches rows whose cid column holds the given id, that is, the children of that classify
        // entry.
        cursor = database.rawQuery("select * from classify where cid = ? order by _id", new String[]{"" + classifyID});

        ArrayList<WordEntry> Classification = new ArrayList<WordEntry>();

        while (cursor.moveToNext()) {
            int cid = cursor.getInt(cursor.getColumnIndex("cid"));
            int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
            String zh = cursor.getString(cursor.getColumnIndex("zh"));
            String en = cursor.getString(cursor.getColumnIndex(AppState.language));
            WordEntry classifyEntry = new WordEntry(cid, rowId, zh, en);
            Classification.add(classifyEntry);
        }

        cursor.close();
        return Classification;
    }

    public ArrayList<ActionSentence> getActionRecords(String condition) {
        Cursor cursor;
        // condition is raw SQL placed between the table name and the ordering, so it must be empty
        // or a clause such as where activity = 1; the newest records come first.
        String selection = "select * from actionrecords " + condition + " order by _id DESC";
        cursor = database.rawQuery(selection, null);
        ArrayList<ActionSentence> actionSentences = new ArrayList<ActionSentence>();
        while (cursor.moveToNext()) {
            int sid = cursor.getInt(cursor.getColumnIndex("sid"));
            // Each record costs a separate getSentence query, which returns null when no sentence
            // has that sid.
            Sentence sentence = getSentence(sid);

            ActionSentence actionSentence = new ActionSentence(sentence);

            int recordActivity = cursor.getInt(cursor.getColumnIndex("activity"));
            String actionTime = cursor.getString(cursor.getColumnIndex("act_time"));

            actionSentence.setActionType(recordActivity);
            actionSentence.setActionTime(actionTime);
            actionSentences.add(actionSentence);
        }
        cursor.close();
        return actionSentences;
    }


    public ArrayList<Sentence> getSentencesByCid(int cid) {
        Cursor cursor = database.rawQuery("select * from records where cid = ? order by _id", new String[]{"" + cid});

        ArrayList<Sentence> result = readSentences(cursor);
        cursor.close();
        return result;
    }

    public void unfavorite(int sid) {
        setFavorite(sid, false);
    }

    public void favorite(int sid) {
        setFavorite(sid, true);
    }

    // Stores 1 for a favorite and 0 for not, and returns the stored value
    public int setFavorite(int sid, boolean isFavorite) {
        // The stored value is 1 or 0 and is also returned; sid is bound as text.
        int result = isFavorite ? 1 : 0;

        database.execSQL("update records set isfavorite=? where _id = ?",
                new Object[]{result, sid + ""});

        return result;
    }

    public ArrayList<Sentence> getSentencesByClassify(int cid) {
        // Covers two levels: for parent 3 with children 10 and 11 in classify, this returns the
        // sentences whose cid is 10 or 11.
        Cursor cursor = database.rawQuery("select * from records where cid in ( select _id from classify where cid = ?)",
                new String[]{String.valueOf(cid)});
        ArrayList<Sentence> sentences = readSentences(cursor);
        cursor.close();
        return sentences;
    }

    public WordEntry getClassify(int cid) {
        Cursor cursor;
        // Looks up by the row's own _id, unlike getSubClassifies, which matches cid.
        cursor = database.rawQuery("select * from classify where _id = ? order by _id", new String[]{"" + cid});

        ArrayList<WordEntry> Classification = new ArrayList<WordEntry>();

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("cid"));
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String zh = cursor.getString(cursor.getColumnIndex("zh"));
            String en = cursor.getString(cursor.getColumnIndex(AppState.language));
            WordEntry classifyEntry = new WordEntry(id, _id, zh, en);
            Classification.add(classifyEntry);
        }

        cursor.close();
        // Only the first match is returned; no match throws IndexOutOfBoundsException.
        return Classification.get(0);
    }

    public Sentence getRandomSentence(int classify) {
        ArrayList<Sentence> sentences = getSentencesByClassify(classify);
        Random random;
        // Seeded with the current time on each call. An empty classify makes nextInt(0) throw
        // IllegalArgumentException.
        random = new Random(System.currentTimeMillis());

        return sentences.get(random.nextInt(sentences.size()));
    }

    public float getLearnRate(int cid) {
        // Counts every action row with activity 1, so repeated actions on one sentence count
        // again.
        Cursor taught = database.rawQuery("select * from actionrecords where cid = ? and activity = 1", new String[]{String.valueOf(cid)});
        int taughtCount = taught.getCount();
        Cursor total = database.rawQuery("select * from records where cid = ?", new String[]{String.valueOf(cid)});
        int totalCount = total.getCount();
        taught.close();
        total.close();
        // For example, 3 such rows over 12 records gives 0.25; with no records, float division
        // yields NaN or Infinity rather than throwing.
        return (float) taughtCount / (float) totalCount;
    }
}
