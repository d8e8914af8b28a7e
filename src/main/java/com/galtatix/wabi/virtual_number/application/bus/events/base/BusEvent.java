package com.galtatix.wabi.virtual_number.application.bus.events.base;

/**
 * ALL classes that are meant to be sent/captured by
 * {@link com.galtatix.wabi.virtual_number.application.bus.RxBus#getBus()}
 * must extend this abstract class.
 */


public abstract class BusEvent
{
}
