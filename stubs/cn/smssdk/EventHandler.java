// Stand-in for MobTech SMSSDK's event handler: apps override afterEvent; not the vendor's SDK.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
