// Stand-in for the push SDK's constants: the login type PushManager.startWork is called with.
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
}
