package com.yy.mobao.chat.event;

/**
 * A fate call from a man, listed with the income and hits on the conversation list.
 */
public class FateCallBoyEvent {
}
