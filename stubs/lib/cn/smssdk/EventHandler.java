// Stand-in for the Mob SMS verification SDK's EventHandler (the SDK is served by no registry): the callback
// SMSSDK reports each finished request to.
package cn.smssdk;

public class EventHandler {

    /** Called on a worker thread with SMSSDK.EVENT_*, SMSSDK.RESULT_* and the event's data. */
    public void afterEvent(int event, int result, Object data) {
    }
}
