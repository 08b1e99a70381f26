package com.yy.mobao.chat.bean;

/**
 * A call that rang while the app was offline and was hung up before it could be answered.
 */
public class OutLineReceiveCallBean {
}
