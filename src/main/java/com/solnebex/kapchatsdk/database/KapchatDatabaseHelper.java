/*
 * Stores the SDK's chat messages in one SQLite table, kapchatmessages. Each message is one row,
 * keyed by an auto-assigned conversationid and also looked up by stanzaid. The constructor opens a
 * fixed database name at version 2. On a new file, SQLiteOpenHelper calls onCreate, which runs the
 * statements gathered in the static block; when the stored version differs it calls onUpgrade,
 * which drops and rebuilds the table. Every insert, update, delete and lookup gets a writable
 * database and runs one statement, catching and printing each exception, so callers never see a
 * failure.
 */
package com.solnebex.kapchatsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class KapchatDatabaseHelper extends SQLiteOpenHelper {


    private static String DB_NAME = "KapchatSDKDatabase_db";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards every stored message.
     */
    private static final int CUR_DATABASE_VERSION = 2;
    /**
     * Schema statements, filled once in the static block and run in list order by onCreate.
     */
    private static final ArrayList<String> mCreateEntries = new ArrayList<String>();
    private Context context = null;

    static {
        // Column order matters because insertMessage binds by position: conversationid is first,
        // then fromjid through stanzaid at positions 2 to 13. Apart from the auto-assigned
        // conversationid, image is the only column that may hold NULL.
        mCreateEntries
                .add("CREATE TABLE kapchatmessages" + " (conversationid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fromjid TEXT NOT NULL, " +
                        "tojid TEXT NOT NULL, senddate TEXT NOT NULL, message TEXT NOT NULL, messagetype TEXT NOT NULL," +
                        "messagestatus TEXT NOT NULL , mime TEXT NOT NULL , mimeurl TEXT NOT NULL, download TEXT NOT NULL," +
                        " downloadpath TEXT NOT NULL, image BLOB, stanzaid TEXT NOT NULL " +
                        ")");
    }

    public KapchatDatabaseHelper(Context context) {
        super(context, DB_NAME, null, CUR_DATABASE_VERSION);
        // Kept so onUpgrade can reach the app's shared preferences.
        this.context = context;
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        for (String entry : mCreateEntries) {
            database.execSQL(entry);
            String s = "executing  tables " + entry;
        }
    }

    /**
     * Rebuilds instead of migrating: the old table and its rows are dropped, the lastLogout
     * preference is blanked to an empty string, and onCreate makes the empty table again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        if (oldVersion != newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + "kapchatmessages ");
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lastLogout", "");
                editor.commit();
            }
            onCreate(database);
        }
    }

    /**
     * Adds one message row; the twelve arguments map in order to the columns after conversationid.
     */
    public void insertMessage(String fromjid, String tojid, String senddate, String message, String messagetype,
                              String messagestatus, String mime, String mimeurl,
                              String download, String downloadpath, byte[] image, String stanzaid) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // Thirteen placeholders, one per column. Placeholder 1 is never bound, so it stays
            // NULL and SQLite assigns the next conversationid, as it does for an INTEGER PRIMARY
            // KEY.
            String sql = "INSERT  INTO kapchatmessages VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            statement.bindString(2, fromjid);
            statement.bindString(3, tojid);
            statement.bindString(4, senddate);
            statement.bindString(5, message);
            statement.bindString(6, messagetype);
            statement.bindString(7, messagestatus);
            statement.bindString(8, mime);
            statement.bindString(9, mimeurl);
            statement.bindString(10, download);
            statement.bindString(11, downloadpath);
            // image may be null because its column allows NULL. A null for any other string
            // argument makes bindString throw; that is caught below, so no row is written.
            if (image == null) {
                statement.bindNull(12);
            } else {
                statement.bindBlob(12, image);
            }

            // stanzaid is NOT NULL in the schema, so a missing id is stored as the text "0", and
            // every such row then shares that value.
            if (stanzaid == null) {
                statement.bindString(13, "0");
            } else {
                statement.bindString(13, stanzaid);
            }

            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Empties the whole message table. The table and its AUTOINCREMENT counter remain, so new rows
     * do not reuse earlier conversationids.
     */
    public void deleteMessage() {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            String sql = "DELETE FROM kapchatmessages ";
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * jid is passed as the table name, so every row of the table it names is deleted, with no
     * WHERE clause.
     */
    public void deleteTables(String jid) {
        SQLiteDatabase database = null;
        try {
            try {
                database = this.getWritableDatabase();
                database.delete(jid, null, null);
                database.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each list entry is used as a conversationid and deleted with its own statement. An empty
     * list deletes nothing, and an id with no matching row is passed over silently.
     */
    public void deleteMultiple(ArrayList<String> jid) {
        SQLiteDatabase db = null;
        try {
            try {
                db = this.getWritableDatabase();
                for (int i = 0; i < jid.size(); i++) {
                    db.delete("kapchatmessages", "conversationid = ?", new String[]{String.valueOf(jid.get(i))});
                }
                db.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sets status and remote URL on the row with this conversationid, leaving other columns as
     * they are.
     */
    public void updateAttachmentMessage(String conversationid, String mimeurl, String messagestatus) {
        SQLiteDatabase database = null;
        try {
            String sql = "UPDATE kapchatmessages SET messagestatus = ?,mimeurl = ?  WHERE conversationid= ?;";
            database = this.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            // A null argument becomes the text "null" through String.valueOf(Object), so nulls are
            // stored as that text instead of breaking the NOT NULL rule.
            statement.bindString(1, String.valueOf(messagestatus));
            statement.bindString(2, String.valueOf(mimeurl));
            statement.bindString(3, String.valueOf(conversationid));
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Records a download's result on one row through ContentValues, with no transaction. A null
     * image stores SQL NULL; a null for any other column breaks its NOT NULL rule, and the
     * exception is caught and printed.
     */
    public void updateStatusFromDownload(String conversationid, String messagestatus, String mimeurl, String download, String downloadpath, byte[] image) {
        try {
            SQLiteDatabase database = null;
            database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("messagestatus", messagestatus);
            values.put("mimeurl", mimeurl);
            values.put("download", download);
            values.put("downloadpath", downloadpath);
            values.put("image", image);

            database.update("kapchatmessages", values, "conversationid=?", new String[]{String.valueOf(conversationid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes only messagestatus, matching by conversationid.
     */
    public void updateStatusUsingConversationId(String conversationid, String messagestatus) {
        SQLiteDatabase database = null;
        try {
            String sql = "UPDATE kapchatmessages SET messagestatus = ? WHERE conversationid= ?;";
            database = this.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            statement.bindString(1, String.valueOf(messagestatus));
            statement.bindString(2, String.valueOf(conversationid));
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Matches by stanzaid, so every row sharing that id is updated, including all rows stored with
     * the "0" default.
     */
    public void updateMessageStatus(String stanzaid, String messagestatus, String senddate) {
        SQLiteDatabase database = null;
        try {
            String sql = "UPDATE kapchatmessages SET messagestatus = ?, senddate = ? WHERE stanzaid= ?;";
            database = this.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            statement.bindString(1, String.valueOf(messagestatus));
            statement.bindString(2, String.valueOf(senddate));
            statement.bindString(3, String.valueOf(stanzaid));
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Also writes stanzaid onto a row found by conversationid, so later stanzaid lookups can reach
     * it. For example, after updating row 7 with stanzaId "abc", updateMessageStatus("abc", ...)
     * changes row 7.
     */
    public void updateAttachmentStatus(String conversationid, String stanzaId, String messagestatus, String senddate) {
        SQLiteDatabase database = null;
        try {
            String sql = "UPDATE kapchatmessages SET messagestatus = ?, stanzaid = ?, senddate = ? WHERE conversationid= ?;";
            database = this.getWritableDatabase();
            SQLiteStatement statement = database.compileStatement(sql);
            database.beginTransaction();
            statement.clearBindings();
            statement.bindString(1, String.valueOf(messagestatus));
            statement.bindString(2, String.valueOf(stanzaId));
            statement.bindString(3, String.valueOf(senddate));
            statement.bindString(4, String.valueOf(conversationid));
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Checks whether any row has this stanzaid by counting the rows a SELECT returns. Any failure
     * gives false, the same as not found, and the cursor is closed on every path.
     */
    public Boolean isMessagePresent(String stanzaId) {
        Cursor c = null;
        try {
            String qryCekRoomMemberYgVersiLama = "SELECT * FROM kapchatmessages WHERE stanzaid= ?;";
            c = this.getWritableDatabase().rawQuery(qryCekRoomMemberYgVersiLama, new String[]{String.valueOf(stanzaId)});
            if (c.getCount() > 0) return true;
            else return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the query threw, since both branches above return.
        return false;
    }
}
