/*
 * Static helpers used by the activity code: converting a timestamp from a named zone into a short
 * local-time label, mapping a team name to a flag drawable resource, and measuring the time left
 * until a given day. Each method builds its own date formatter per call, so the methods share no
 * state.
 */
package com.Welvebex.football.youtubevideos.Activities;

import com.Welvebex.football.youtubevideos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class Utility {
    /**
     * Reads sch_at as yyyy-MM-dd HH:mm:ss in act_tz and prints it in the device's default zone as
     * month, day and 12-hour time. For example, 18:00:00 in a zone three hours ahead of the device
     * comes out as 3:00 PM. Unparseable input returns the placeholder set below instead of
     * throwing.
     */
    public static String convertToLocalTz(String act_tz, String sch_at) throws ParseException {
        String ret="00 00";
        try{
            SimpleDateFormat sc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // For an unrecognized zone id, TimeZone.getTimeZone returns GMT, so the input is then
            // read as GMT.
            sc.setTimeZone(TimeZone.getTimeZone(act_tz));
            Date parsed = sc.parse(sch_at);
            TimeZone tz = TimeZone.getDefault();
            SimpleDateFormat destFormat = new SimpleDateFormat("MMM d-h:mm a");
            destFormat.setTimeZone(tz);
            ret = destFormat.format(parsed);}
        catch (ParseException e){}
        return ret;
    }

    public static int getSuitableFlag(String country){

        int flag=0;
        // Lowercasing and removing plain spaces lets "Saudi Arabia" or "South Korea" match the
        // keys. Names with no case here get the star image, so callers always receive a usable
        // resource id.
        switch (country.toLowerCase().replace(" ","")){
            case "russia":{flag=R.drawable.russian_flag; break;}
            case "saudiarabia":{flag=R.drawable.saudiarabia_flag; break;}
            case "egypt":{flag=R.drawable.egypt_flag; break;}
            case "uruguay":{flag=R.drawable.uruguay_flag; break;}
            case "peru":{flag=R.drawable.peru_flag; break;}
            case "spain":{flag=R.drawable.spain_flag; break;}
            case "portugal":{flag=R.drawable.portugal_flag; break;}
            case "france":{flag=R.drawable.france_flag; break;}
            case "argentina":{flag=R.drawable.argentina_flag; break;}
            case "brazil":{flag=R.drawable.brazil_flag; break;}
            case "mexico":{flag=R.drawable.mexico_flag; break;}
            case "belgium":{flag=R.drawable.belgium_flag; break;}
            case "germany":{flag=R.drawable.germany_flag; break;}
            case "poland":{flag=R.drawable.poland_flag; break;}
            case "switzerland":{flag=R.drawable.switzerland_flag; break;}
            case "england":{flag=R.drawable.england_flag; break;}
            case "colombia":{flag=R.drawable.colombia_flag; break;}
            case "japan":{flag=R.drawable.japan_flag; break;}
            case "senegal":{flag=R.drawable.senegal_flag; break;}
            case "iran":{flag=R.drawable.iran_flag; break;}
            case "serbia":{flag=R.drawable.serbia_flag; break;}
            case "nigeria":{flag=R.drawable.nigeria_flag; break;}
            case "australia":{flag=R.drawable.australia_flag; break;}
            case "iceland":{flag=R.drawable.iceland_flag; break;}
            case "costarica":{flag=R.drawable.costarica_flag; break;}
            case "sweden":{flag=R.drawable.sweden_flag; break;}
            case "tunisia":{flag=R.drawable.tunisia_flag; break;}
            case "croatia":{flag=R.drawable.croatia_flag; break;}
            case "denmark":{flag=R.drawable.denmark_flag; break;}
            case "morocco":{flag=R.drawable.morocco_flag; break;}
            case "panama":{flag=R.drawable.panama_flag; break;}
            case "southkorea":{flag=R.drawable.southkorea_flag; break;}

            default:flag=R.drawable.star;
        }

        return flag;
    }

    public static String duration(String dateStop){

        long diffSeconds=0;
        long diffMinutes=0;

        //create date format
        long now = System.currentTimeMillis();
        // The target day is parsed as the midnight at its start, in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = new Date(now);
            d2 = format.parse(dateStop);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //in milliseconds
        long diff = d2.getTime() - d1.getTime();

        // Seconds are the remainder within the minute. For example, a diff of 125000 ms gives 5
        // seconds and 2 minutes, returned as "2 : 5" with no zero padding. A day already passed
        // gives a negative diff, and because Java's % keeps the sign, -125000 ms yields "-2 : -5".
        diffSeconds = diff / 1000 % 60;
        // total minutes, not wrapped at the hour
        diffMinutes = diff / (60 * 1000);

        return diffMinutes+" : "+diffSeconds;

    }


}
