package com.drabevia.android.taximagic.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Defines common functions
 */
public class ToolBox {

    /**
     * Turns a timestamp into a relative string such as "5 min. ago". The trailing Z is matched as
     * a literal character and the time is read as UTC. Unparseable input is
     * returned unchanged; only ParseException is caught.
     */
    public static String formatRelativeTime(Context ctx, String dateTime){
        DateFormat jsonDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        jsonDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try{
            long when = jsonDateFormat.parse(dateTime).getTime();
            // Uses minute resolution; anything older than a week is shown as an absolute date.
            CharSequence relativeTime = DateUtils.getRelativeDateTimeString(ctx
                    , when
                    , DateUtils.MINUTE_IN_MILLIS
                    , DateUtils.WEEK_IN_MILLIS
                    , DateUtils.FORMAT_ABBREV_ALL);
            dateTime = relativeTime.toString();
        }catch(ParseException e){
            Timber.e(e.getMessage());

        }
        return dateTime;
    }
}
