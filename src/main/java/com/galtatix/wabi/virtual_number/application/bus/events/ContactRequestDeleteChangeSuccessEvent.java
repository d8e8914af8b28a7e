/*
 * Payload-free contact request event; subscribers act on its class alone.
 */
package com.galtatix.wabi.virtual_number.application.bus.events;

public class ContactRequestDeleteChangeSuccessEvent extends ContactRequestUpdateEvent
{
    public ContactRequestDeleteChangeSuccessEvent()
    {
    }
}
