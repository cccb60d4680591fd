/*
 * Empty marker event; its type alone carries the meaning.
 */
package com.obnezo.schoolbus.bean.event;

public class MessageEvent {
}
