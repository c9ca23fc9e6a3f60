/*
 * Loads server.StubServer by reflection, starts it, and points the JVM's default trust store at
 * the file and password it reports, so HTTPS connections in this JVM accept its certificate; as a
 * listener it starts and stops the server once around a whole JUnit run.
 */
package com.valtanor.pedometer.start;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;

/**
 * Starts the stand-in server (stubs/server) once in this JVM, outside Robolectric's sandbox, and has
 * the JVM trust its certificate; as a RunListener it does so for the tests (see the pom's surefire).
 */
public class StandInServer extends RunListener {
    public static void start() throws Exception {
        // Looked up by name, so this class has no compile-time dependency on the server; if the
        // class is absent, start throws ClassNotFoundException before anything runs.
        Class<?> server = Class.forName("server.StubServer");
        server.getMethod("start").invoke(null);
        File trust = (File) server.getMethod("trustStore").invoke(null);
        // Both properties must be set before the first TLS connection, because the JDK's default
        // SSL context reads them once, when it is first created.
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", (String) server.getField("PASSWORD").get(null));
        // TLS set up once, by the JDK's own providers, before Robolectric adds Conscrypt to them
        javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection) new java.net.URL("https://localhost/").openConnection();
        // Reading the response code forces the connection and handshake, which makes the default
        // context get built at this point.
        c.getResponseCode();
        c.disconnect();
        System.err.println("stand-in server: 127.0.0.1:80 and :443, log " + server.getMethod("logFile").invoke(null));
    }

    public static void stop() throws Exception {
        Class.forName("server.StubServer").getMethod("stop").invoke(null);
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        stop();
    }
}
