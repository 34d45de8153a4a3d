// Stand-in for MobSDK (com.mob), which no registry serves: the app tells it whether the user accepted the SMS
// service's privacy policy; there is no SMS service here to tell.
package com.mob;

public class MobSDK {

    /**
     * The callback is never called (the one caller passes null).
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
