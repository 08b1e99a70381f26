package com.yy.mobao.new_message_db;

/**
 * Called when a chat message meets a lack of money.
 */
public interface ChatNoMoneyCallBack {
    /**
     * 这个接口方法里面不要去实现很多耗时的操作，可以通过Message来实现
     * @param type Msg_ext1的值
     * @param msgId db的消息id。
     */
   void noMonkey(int type, String msgId);
}
