/*
 * Converts between timestamps and date strings with SimpleDateFormat patterns, using the default
 * time zone and locale. Most methods take milliseconds; stampStrToDate4ByS and date4ToSStamp work
 * in seconds. The component getters format to "yyyy-MM-dd HH:mm:ss" and read fixed character
 * positions, and every call builds its own formatter.
 */
package com.alveza.baselib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFromat {

    /**
     * 时间 戳转 时间
     * @param s
     * @return
     */
    public static String stampToDate( long  s) {
        String res;
        // With a UTC default zone, 0L formats as "1970-01-01 00:00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        res =simpleDateFormat.format(new Date(s));
        return res;
    }

    /**
     * 时间 戳转 时间
     * @param s
     * @return
     */
    public static String stampToDate2( long  s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        res =simpleDateFormat.format(new Date(s));
        return res;
    }

    /**
     * 时间 戳转 时间
     * @param s
     * @return
     */
    public static String stampToDate3( long  s) {
        String res;
        // Cuts the result off after the hour, e.g. "2021-07-09 08".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        res =simpleDateFormat.format(new Date(s));
        return res;
    }

    /**
     * 时间 戳转 时间
     * @param s
     * @return
     */
    public static String stampToDate4( long  s) {
        String res;
        // Digits are not pattern letters, so "00" is copied as written: 08:45 formats as
        // "2021-07-09 08:00", dropping the minutes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00");
        res =simpleDateFormat.format(new Date(s));
        return res;
    }

    /**
     * Input is whole seconds as decimal text; empty, non-numeric or zero input gives "". With a
     * UTC zone, "3600" becomes 3600000 ms and formats as "1970-01-01 01:00".
     */
    public static String stampStrToDate4ByS(String times){
        if (TextUtils.isEmpty(times)){
            return "";
        }
        long s = 0;
        try {
             s = Long.parseLong(times);
        }catch (Exception e){
            return "";
        }
        if (s==0){
            return  "";
        }
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00");
        res =simpleDateFormat.format(new Date(s*1000));
        return res;
    }

    /**
     * 日期格式字符串转换成时间戳
     * @param date 字符串日期
     * @return
     */
    public static long date4ToStamp(String date) {
        if (TextUtils.isEmpty(date)){
            return 0;
        }
        // The literal "00" must match the input, so "2021-07-09 08:00" parses but "2021-07-09
        // 08:30" throws and yields 0; 0 also stands for empty input.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:00");
        Date date2 = null;
        try {
            date2 = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date2.getTime();
    }

    /**
     * 日期格式字符串转换成时间戳
     * @param date 字符串日期
     * @return
     */
    public static long date4ToSStamp(String date) {
        if (TextUtils.isEmpty(date)){
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:00");
        Date date2 = null;
        try {
            date2 = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Integer division to seconds; input that parsed has zero minutes and seconds, so
        // whole-millisecond values result.
        return date2.getTime()/1000;
    }

    /**
     * 时间戳 转 时间
     * @param timeStamp
     * @return
     */
    public static String timeStampToDate(long timeStamp){
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 获取时间戳中的年份
     *
     * @param timeStamp
     * @return
     */
    public static int getYearByTimeStamp(long timeStamp) {
        // Relies on the fixed layout of timeStampToDate: in "2021-07-09 08:05:03" the year sits at
        // indexes 0 to 3.
        String stamp = timeStampToDate(timeStamp);
        String date = stamp.substring(0, 4);
        return Integer.parseInt(date);
    }

    /**
     * 获取时间戳中的月份
     *
     * @param timeStamp
     * @return
     */
    public static int getMonthByTimeStamp(long timeStamp) {
        String stamp = timeStampToDate(timeStamp);
        // Indexes 5 to 6 hold the month, so "07" parses to 7.
        String date = stamp.substring(5, 7);
        return Integer.parseInt(date);
    }

    /**
     * 获取时间戳中的天数
     *
     * @param timeStamp
     * @return
     */
    public static int getDayByTimeStamp(long timeStamp) {
        String stamp = timeStampToDate(timeStamp);
        // Indexes 8 to 9 hold the day, e.g. "09" gives 9.
        String date = stamp.substring(8, 10);
        return Integer.parseInt(date);
    }

    /**
     * 获取时间戳中的小时
     *
     * @param timeStamp
     * @return
     */
    public static int getHourByTimeStamp(long timeStamp) {
        String stamp = timeStampToDate(timeStamp);
        // Indexes 11 to 12 hold the 24-hour value, e.g. "08" gives 8.
        String date = stamp.substring(11, 13);
        return Integer.parseInt(date);
    }

    /**
     * 获取时间戳中的分钟数
     *
     * @param timeStamp
     * @return
     */
    public static int getMinuteByTimeStamp(long timeStamp) {
        String stamp = timeStampToDate(timeStamp);
        // Indexes 14 to 15 hold the minutes, e.g. "05" gives 5.
        String date = stamp.substring(14, 16);
        return Integer.parseInt(date);
    }

    /**
     * 获取时间戳中的秒
     *
     * @param timeStamp
     * @return
     */
    public static int getSecondByTimeStamp(long timeStamp) {
        String stamp = timeStampToDate(timeStamp);
        // Indexes 17 to 18 hold the seconds, e.g. "03" gives 3.
        String date = stamp.substring(17, 19);
        return Integer.parseInt(date);
    }
}
