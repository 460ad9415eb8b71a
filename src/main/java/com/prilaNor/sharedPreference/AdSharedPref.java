/*
 * Persists the ad link and ad timing settings in one SharedPreferences file, stamping each save
 * with the current time. Keys are public constants, and getAdSettings supplies defaults for any
 * value not yet saved.
 */
package com.prilaNor.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilaNor.helper.Constants;

import java.util.Date;
import java.util.HashMap;

public class AdSharedPref {

    Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static final String PREF_NAME = "SharedPref";
    public static final String StroreLink = "link";
    public static final String AdShown = "adShown";
    public static final String AdTimeInterval = "adTimeInterval";
    public static final String HitHourInterval = "hitHourInterval";
    public static final String HitDayInterval = "hitDayInterval";
    public static final String date = "date";



    public AdSharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every write in this class.
        editor = pref.edit();
    }

    /**
     * Writes all five values plus a timestamp made with Constants.dateFormat, then commits them
     * together in one synchronous write.
     */
    public void saveLink(String link, int adShown, int adTimeInterval, int hitHourInterval, int hitDayInterval) {
        String dateNow = Constants.dateFormat.format(new Date());
        editor.putString(StroreLink, link);
        editor.putInt(AdShown, adShown);
        editor.putInt(AdTimeInterval, adTimeInterval);
        editor.putInt(HitHourInterval, hitHourInterval);
        editor.putInt(HitDayInterval, hitDayInterval);
        editor.putString(date, dateNow);
        editor.commit();
    }

    /**
     * Returns "" if no link has been saved or the data was cleared.
     */
    public String getLink() {
        return pref.getString(StroreLink, "");
    }
    public String getDate() {
        return pref.getString(date, "");
    }

    /**
     * Each missing key falls back to a default: adShown 1, adTimeInterval 2000, hitHourInterval 0,
     * hitDayInterval 1.
     */
    public HashMap<String, Integer> getAdSettings(){
        HashMap<String, Integer> settngs = new HashMap<>();

        settngs.put(AdShown, pref.getInt(AdShown, 1));
        settngs.put(AdTimeInterval, pref.getInt(AdTimeInterval, 2000));
        settngs.put(HitHourInterval, pref.getInt(HitHourInterval, 0));
        settngs.put(HitDayInterval, pref.getInt(HitDayInterval, 1));

        return settngs;
    }

    /**
     * Removes every key in this file, including the date, so getDate returns "" afterwards.
     */
    public void clearStoredData() {
        editor.clear().commit();
    }
}
