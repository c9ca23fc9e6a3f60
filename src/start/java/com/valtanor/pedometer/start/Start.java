/*
 * Checks that the app's classes are present, starts the server, runs Session as a JUnit class,
 * prints every failure trace, stops the server and exits.
 */
package com.valtanor.pedometer.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start: starts the stand-in server, then runs the app under Robolectric ({@link Session})
 * and answers the commands read from the file named on the command line, or else from standard input.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        // If either class is missing, the program prints the missing name and returns with status
        // 0, without starting the server.
        try {
            Class.forName("com.valtanor.pedometer.activity.PedometerApplication");
            Class.forName("com.valtanor.pedometer.activity.SplashActivity");
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher is not in the build yet: " + e.getMessage());
            return;
        }
        // Only the first argument is passed on, as the start.commands system property; extra
        // arguments are ignored.
        if (args.length > 0) System.setProperty("start.commands", args[0]);
        StandInServer.start();
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        StandInServer.stop();
        // The exit status is 1 when any Session test failed and 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
