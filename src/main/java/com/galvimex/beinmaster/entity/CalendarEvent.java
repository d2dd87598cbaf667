package com.galvimex.beinmaster.entity;

/**
 * An event to put in the user's calendar: start and end in milliseconds (an end of 0 or before the
 * start means none is known), a title and a description.
 */
public class CalendarEvent {

    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;

    public CalendarEvent(long startTime, long endTime, String title, String description) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
    }
}
