/*
 * Read-only mapping of that answer: getErrno gives the outcome and getData().getQuick_pay() the
 * payment link. data stays null when the answer has none.
 */
package com.yy.mobao.fate_call;

/**
 * The answer to a fate call's result (UserService.sendFateCallResult): errno 0 the call may go on,
 * 100 the man must pay first, through the quick-pay page at data.quick_pay.
 */
public class SendFateCallResultBean {
    private int errno;
    private Data data;

    public int getErrno() {
        return errno;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String quick_pay;

        public String getQuick_pay() {
            return quick_pay;
        }
    }
}
