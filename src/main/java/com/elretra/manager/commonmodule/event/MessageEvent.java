/*
 * Immutable event that carries only an int type. The test posts and receives it on EventBus.
 */
package com.elretra.manager.commonmodule.event;

public class MessageEvent {

    public final int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
