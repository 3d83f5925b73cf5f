// 替身：代替 Mob 的 MobSDK（其服务在这里无法使用），只含 PhoneRegActivity 用到的成员。
package com.mob;

public class MobSDK {
    //替身没有服务器可上报，隐私授权结果无需处理
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
