// Stand-in for MobTech's SMS code SDK (cn.smssdk): receives the SDK's events (SMSSDK.EVENT_*) and
// their results (SMSSDK.RESULT_*), on the main thread.
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
