package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.galtatix.wabi.virtual_number.util.DateUtils;
import com.google.gson.annotations.SerializedName;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZonedDateTime;

import java.io.Serializable;
import java.util.Date;

/**
 * A package's free trial. The end travels as an ISO-8601 date-time such as
 * "2019-03-01T12:00:00Z".
 */
public class Trial implements Serializable {

    @SerializedName("end_date")
    private String endDate;

    /**
     * True while now is before the trial's end.
     */
    public boolean isActive(Date now) {
        return now.before(getEndDate());
    }

    /**
     * Whole days from now to the end, rounded as the grace days are (DateUtils.daysBetween); an
     * active trial has at least its last day left, an ended one 0.
     */
    public int daysLeft(Date now) {
        if (!isActive(now)) {
            return 0;
        }
        return Math.max(1, DateUtils.daysBetween(now, getEndDate()));
    }

    private Date getEndDate() {
        return DateTimeUtils.toDate(ZonedDateTime.parse(endDate).toInstant());
    }

    @Override
    public String toString() {
        return "Trial{endDate='" + endDate + "'}";
    }
}
