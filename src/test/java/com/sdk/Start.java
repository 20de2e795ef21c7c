package com.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app under Robolectric from its manifest, then plays the game's part,
 * handing the calls in -Dcalls to Manager in order ("Name" to CallFunction, "Name:param" to
 * CallFunctionWithParam, "Name?" to CallFunctionForValue), with a few seconds after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("Started " + Host.launch());
        Manager manager = Manager.Instance();
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) continue;
            System.out.println("Game calls " + call);
            if (call.endsWith("?")) {
                String name = call.substring(0, call.length() - 1);
                System.out.println(name + " = " + manager.CallFunctionForValue(name));
            } else if (call.contains(":")) {
                String[] nameAndParam = call.split(":", 2);
                manager.CallFunctionWithParam(nameAndParam[0], nameAndParam[1]);
            } else {
                manager.CallFunction(call);
            }
            Host.run(4000);
        }
    }
}
