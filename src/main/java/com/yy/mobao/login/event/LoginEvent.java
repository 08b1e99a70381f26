/*
 * Holds the event classes posted on the EventBus between the login screens. ChooseSexActivity and
 * LoginActivity both subscribe to ChoosesexEvent and tell their flows apart by its third-party
 * login type.
 */
package com.yy.mobao.login.event;

/**
 * Events of the login screens.
 */
public class LoginEvent {

    /** The sex a new user chose ("1" man, "2" woman), and the third-party login type it was chosen for. */
    public static class ChoosesexEvent {
        private final String sex;
        private final String thirdLoginType;

        /**
         * Both values are final, so a posted event cannot change on the way to its subscribers.
         */
        public ChoosesexEvent(String sex, String thirdLoginType) {
            this.sex = sex;
            this.thirdLoginType = thirdLoginType;
        }

        public String getSex() {
            return sex;
        }

        public String getThirdLoginType() {
            return thirdLoginType;
        }
    }
}
