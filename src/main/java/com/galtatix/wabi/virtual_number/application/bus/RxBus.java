/*
 * A process-wide event bus made of one PublishRelay. It is serialized, so events posted from
 * several threads reach subscribers one at a time. Subscribers receive only events posted after
 * they subscribe.
 */
package com.galtatix.wabi.virtual_number.application.bus;

import com.galtatix.wabi.virtual_number.application.bus.events.base.BusEvent;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

public final class RxBus
{
    private static final Relay<BusEvent> bus = PublishRelay.<BusEvent>create().toSerialized();

    public static Relay<BusEvent> getBus()
    {
        return bus;
    }
}
