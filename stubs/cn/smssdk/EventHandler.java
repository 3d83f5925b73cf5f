// 替身：代替 Mob 短信验证服务 SMSSDK 的 EventHandler（该服务在这里无法使用），只含 PhoneRegActivity 用到的成员。
package cn.smssdk;

//短信验证事件的回调
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
