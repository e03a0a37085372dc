/*
 * Hands every caller one shared KapchatDatabaseHelper; synchronized creation stops concurrent
 * first calls from building two, and later context arguments are ignored.
 */
package com.solnebex.kapchatsdk.database;

import android.content.Context;

public class KapchatDatabaseInstance {

    private static KapchatDatabaseHelper mDatabase = null;

    public static synchronized KapchatDatabaseHelper getDbInstance(Context context) {

        if (null == mDatabase) {
            mDatabase = new KapchatDatabaseHelper(context);
        }
        return mDatabase;
    }
}
