package com.yy.mobao.new_message_db;

/**
 * A conversation row of the message centre's lists (the say-hi list among them), as ConversionDB reads it.
 */
public class SayHiConversionBean extends ConversionBean {
}
