package com.bridalia.qiqi;

import com.bridalia.qiqi.ad.AppInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Paths;

import server.ConfigServer;

/**
 * The app with the config stand-in (stubs/server) up before it starts, on the port of qiqi.api
 * (pom.xml). The server stays up for the following tests until stopServer.
 */
public class StandInApp extends App {
    private static HttpServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                int port = URI.create(System.getProperty("qiqi.api")).getPort();
                server = ConfigServer.start(port, Paths.get("stubs/server/server-data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Cleared so a test sees what this start fetched
        AppInfo.recordNumber = "";
        super.onCreate();
    }

    static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
