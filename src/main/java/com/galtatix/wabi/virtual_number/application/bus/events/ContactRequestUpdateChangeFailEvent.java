/*
 * Contact request event that carries a Throwable, set once in the constructor, for subscribers to
 * read with getError.
 */
package com.galtatix.wabi.virtual_number.application.bus.events;

public class ContactRequestUpdateChangeFailEvent extends ContactRequestUpdateEvent
{
    private final Throwable error;

    public ContactRequestUpdateChangeFailEvent(Throwable error)
    {
        this.error = error;
    }

    public Throwable getError()
    {
        return error;
    }
}
