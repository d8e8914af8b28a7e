package com.galtatix.wabi.virtual_number.application.bus.events;

import com.galtatix.wabi.virtual_number.application.bus.events.base.BusEvent;

/**
 * Sent once when the app starts under a version name other than the one it last ran under.
 */
public class UpgradeAppBusEvent extends BusEvent
{
    private final String oldVersionName;
    private final Integer oldVersionCode;
    private final String newVersionName;
    private final int newVersionCode;

    public UpgradeAppBusEvent(String oldVersionName, Integer oldVersionCode, String newVersionName, int newVersionCode)
    {
        this.oldVersionName = oldVersionName;
        this.oldVersionCode = oldVersionCode;
        this.newVersionName = newVersionName;
        this.newVersionCode = newVersionCode;
    }

    public Integer getOldVersionCode()
    {
        return oldVersionCode;
    }

    public int getNewVersionCode()
    {
        return newVersionCode;
    }
}
