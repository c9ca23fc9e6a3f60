package com.valtanor.pedometer.start;

/** Starts and stops the stand-in server (stubs/server) in this JVM, once it is in the build. */
public class StandInServer {
    public static void start() throws Exception {
        call("start");
    }

    public static void stop() throws Exception {
        call("stop");
    }

    private static void call(String method) throws Exception {
        Class<?> server;
        try {
            server = Class.forName("server.StubServer");
        } catch (ClassNotFoundException e) {
            System.err.println("stand-in server: not in the build yet");
            return;
        }
        server.getMethod(method).invoke(null);
    }
}
