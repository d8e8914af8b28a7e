/*
 * Payload-free marker event for RxBus; subscribers match it by its class alone.
 */
package com.galtatix.wabi.virtual_number.application.bus.events;

import com.galtatix.wabi.virtual_number.application.bus.events.base.BusEvent;

public class UserDataRetrievedBusEvent extends BusEvent
{
    public UserDataRetrievedBusEvent()
    {
    }
}
