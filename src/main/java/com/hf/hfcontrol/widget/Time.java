/*
 * Mutable date-time holder with two zero-padded text forms: toString gives "HH:mm" and
 * getAllString gives "yyyy-MM-dd HH:mm:ss". Neither constructor sets the seconds, so they stay 0
 * unless setSecond is called, and the two-argument constructor leaves the date fields at 0.
 */
package com.hf.hfcontrol.widget;

public class Time {
    private int hour;
    private int minute;
    private int day;
    private int month;
    private int year;
    private int second;



    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public Time(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Fields under 10 get one leading zero and years below 2000 have 2000 added: year 23, month 5,
     * day 7, 9:03 gives "2023-05-07 09:03:00". Wider values are written as they are.
     */
    public String getAllString(){
        StringBuffer stringBuffer = new StringBuffer();
        // A year of 0, as left by the two-argument constructor, prints as 2000.
        if (year < 2000){
            stringBuffer.append(year+2000);
        } else {
            stringBuffer.append(year);
        }
        stringBuffer.append("-");
        if (month < 10){
            stringBuffer.append(0);
            stringBuffer.append(month);
        } else
            stringBuffer.append(month);
        stringBuffer.append("-");
        if (day < 10){
            stringBuffer.append(0);
            stringBuffer.append(day);
        } else
            stringBuffer.append(day);

        stringBuffer.append(" ");
        if (hour < 10){
            stringBuffer.append(0);
            stringBuffer.append(hour);
        } else
            stringBuffer.append(hour);

        stringBuffer.append(":");
        if (minute < 10){
            stringBuffer.append(0);
            stringBuffer.append(minute);
        } else
            stringBuffer.append(minute);

        stringBuffer.append(":");
        if (second < 10){
            stringBuffer.append(0);
            stringBuffer.append(second);
        } else
            stringBuffer.append(second);


        return stringBuffer.toString();
    }


    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Changes only hour and minute; the date and seconds keep their values.
     */
    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Uses only hour and minute, so 9 and 3 give "09:03".
        StringBuffer stringBuffer = new StringBuffer();
        if (hour < 10){
            stringBuffer.append(0);
            stringBuffer.append(hour);
        } else
            stringBuffer.append(hour);

        stringBuffer.append(":");
        if (minute < 10){
            stringBuffer.append(0);
            stringBuffer.append(minute);
        } else
            stringBuffer.append(minute);
        return stringBuffer.toString();
    }
}
