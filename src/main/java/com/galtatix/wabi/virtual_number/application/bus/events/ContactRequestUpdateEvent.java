/*
 * Common base type, so subscribers can pick out all contact request events with one type check.
 */
package com.galtatix.wabi.virtual_number.application.bus.events;

import com.galtatix.wabi.virtual_number.application.bus.events.base.BusEvent;

public abstract class ContactRequestUpdateEvent extends BusEvent
{
}
