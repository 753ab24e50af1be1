/*
 * Event object posted through EventBus: receivers match on the message string and read object or
 * state, both of type T. Fields that a constructor does not set stay null.
 */
package com.elneza.bikancartoon.base;

/**
 * EventBus 消息：message 区分事件，object/state 携带数据
 */
public class MessageEvent<T> {
    private String message;
    private T object;
    private T state;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, T object) {
        this.message = message;
        this.object = object;
    }

    public MessageEvent(String message, T object, T state) {
        this.message = message;
        this.object = object;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public T getState() {
        return state;
    }
}
