// Stands in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (com.umeng.umsdk:push on
// Maven Central fails the JVM's bytecode verifier): the result of PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
