package com.yy.mobao.chat.event;

/** Posted when a call screen closes: a gift-count chooser opened over it closes too. */
public class ChooseGiftCountActivityEvent {
}
