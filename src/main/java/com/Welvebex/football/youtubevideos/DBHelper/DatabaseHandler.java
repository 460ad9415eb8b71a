/*
 * Stores favourite and watch-later videos in a local SQLite database with two tables of the same
 * shape, one per list. The add methods insert a row, and the getAll methods read every row back
 * into VideoInformationDataModel objects by column position. The delete methods remove rows by
 * video id, and the two boolean lookups test whether an id is present. Neither table has a key or
 * unique constraint, so adding the same video twice stores two rows and a delete removes both.
 */
package com.Welvebex.football.youtubevideos.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * empties both lists.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "footballvideos";
    private static final String TABLE_Favourite = "tbl_Favourite";
    private static final String TABLE_WatchLater = "tbl_WatchLater";
    private static final String VIDEO_NAME = "video_name";
    private static final String DESCRIPTION = "description";
    private static final String VIDEO_ID = "video_id";
    private static final String IMGES_LINK = "img_link";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is video_id, video_name, img_link, description. The getAll methods
        // read SELECT * by index 0 to 3, so reordering or inserting columns would mix up the
        // fields.
        String CREATE__FAVOURITE_TABLE = "CREATE TABLE " + TABLE_Favourite + "("
                + VIDEO_ID + " TEXT,"
                + VIDEO_NAME + " TEXT," + IMGES_LINK + " TEXT," + DESCRIPTION + " TEXT" + ")";

        String CREATE_WATCHLATER_TABLE = "CREATE TABLE " + TABLE_WatchLater + "("
                + VIDEO_ID + " TEXT,"
                + VIDEO_NAME + " TEXT," + IMGES_LINK + " TEXT," + DESCRIPTION + " TEXT" + ")";
        db.execSQL(CREATE__FAVOURITE_TABLE);
        db.execSQL(CREATE_WATCHLATER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Favourite);
        // The watch-later table is dropped too, so an upgrade discards every saved entry in both
        // lists before onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WatchLater);

        // Create tables again
        onCreate(db);
    }


    /**
     * Parameter order is image URL, name, description, id. Values are keyed by column name, so the
     * order of the puts does not matter, and a null argument is stored as SQL NULL.
     */
    public void addFavourite(String imageurl, String name, String desc,String videoid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IMGES_LINK, imageurl);
        values.put(VIDEO_NAME, name);
        values.put(DESCRIPTION, desc);
        values.put(VIDEO_ID, videoid);

        // Inserting Row
        db.insert(TABLE_Favourite, null, values);
        // After this close, the next call reopens the database through getWritableDatabase.
        db.close(); // Closing database connection
    }

    /**
     * Works like addFavourite but writes to the watch-later table, so a video can sit in both
     * lists at once.
     */
    public void addWatchLater(String imageurl, String name, String desc,String videoid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(IMGES_LINK, imageurl);
        values.put(VIDEO_NAME, name);
        values.put(DESCRIPTION, desc);
        values.put(VIDEO_ID, videoid);


        // Inserting Row
        db.insert(TABLE_WatchLater, null, values);
        db.close(); // Closing database connection
    }


    // get all Video information
    public List<VideoInformationDataModel> getAllFavourite() {
        // Returns an empty list when the table has no rows, since moveToFirst is then false.
        // Without ORDER BY, the row order is whatever SQLite returns.
        List<VideoInformationDataModel> videoInformationDataModelList = new ArrayList<VideoInformationDataModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_Favourite ;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VideoInformationDataModel videoInformationDataModel = new VideoInformationDataModel();
                // Indexes follow the CREATE TABLE order: 0 id, 1 name, 2 image link, 3
                // description.
                videoInformationDataModel.setfld_description(cursor.getString(3));
                videoInformationDataModel.setVideoinfo(cursor.getString(1));
                videoInformationDataModel.setVideoid(cursor.getString(0));
                videoInformationDataModel.setVideoimg(cursor.getString(2));


                videoInformationDataModelList.add(videoInformationDataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return videoInformationDataModelList;
    }
    /**
     * Mirror of getAllFavourite for the watch-later table, with the same index-to-field mapping
     * and the same result for an empty table.
     */
    public List<VideoInformationDataModel> getAllWatchLater() {
        List<VideoInformationDataModel> videoInformationDataModelList = new ArrayList<VideoInformationDataModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_WatchLater ;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VideoInformationDataModel videoInformationDataModel = new VideoInformationDataModel();
                videoInformationDataModel.setfld_description(cursor.getString(3));
                videoInformationDataModel.setVideoinfo(cursor.getString(1));
                videoInformationDataModel.setVideoid(cursor.getString(0));
                videoInformationDataModel.setVideoimg(cursor.getString(2));


                videoInformationDataModelList.add(videoInformationDataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return videoInformationDataModelList;
    }

    public int deleteFavourite(String Video_Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 0 when the id is not stored, 2 if it was added
        // twice. A null id becomes the text "null" through String.valueOf and matches only rows
        // holding that text.
        int result = db.delete(TABLE_Favourite, VIDEO_ID + " = ?",
                new String[] { String.valueOf(Video_Id) });
        db.close();
        return result;
    }

    /**
     * Unlike deleteFavourite, this discards the count of removed rows.
     */
    public void deleteWatchLater(String Video_Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WatchLater, VIDEO_ID + " = ?",
                new String[] { String.valueOf(Video_Id) });
        db.close();
    }

    // Whether a video with this id is stored in the favourites
    public boolean getfavourite(String id) {
        Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();

        // Only the row count is used; the selected columns are never read.
        cursor = db.query(TABLE_Favourite, new String[] {VIDEO_NAME,DESCRIPTION,VIDEO_ID, IMGES_LINK}, VIDEO_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        boolean isPersistant = false;
        // True when at least one row has this id, duplicates included.
        isPersistant = cursor.getCount() > 0;
        cursor.close();

        return isPersistant;
    }

    // Whether a video with this id is stored in watch later
    public boolean getwatchlater(String id) {
        Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();

        // Same lookup as getfavourite, run against the watch-later table.
        cursor = db.query(TABLE_WatchLater, new String[] {VIDEO_NAME,DESCRIPTION,VIDEO_ID, IMGES_LINK}, VIDEO_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        boolean isPersistant = false;
        isPersistant = cursor.getCount() > 0;
        cursor.close();

        return isPersistant;
    }

}
