// The start command's main: starts the stand-in API server and runs the app in Robolectric (StartHost).
package com.edmodo.stubhost;

import com.edmodo.stubserver.ApiServer;
import com.edmodo.stubserver.ChatSocket;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accounts to create on the server, each {@code user:password:type[:first name:last name]} (type
 * teacher, student or parent), come as arguments or comma-separated in the system property edmodo.start.accounts.
 * Then StartHost shows the app's screens and reads commands from stdin.
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        try {
            System.exit(run(args));
        } catch (Throwable t) {
            // the server's threads would keep the JVM alive
            t.printStackTrace();
            System.exit(1);
        }
    }

    private static int run(String[] args) throws Exception {
        AndroidKeyStoreStandIn.install();
        ApiServer server = ApiServer.start(0);
        List<String> accounts = new ArrayList<>(Arrays.asList(args));
        accounts.addAll(Arrays.asList(System.getProperty("edmodo.start.accounts", "").split(",")));
        for (String account : accounts) {
            if (account.isBlank()) continue;
            String[] part = account.trim().split(":", 5);
            if (part.length < 3) {
                System.err.println("account must be user:password:type, not " + account);
                return 2;
            }
            server.store.addUser(part[0], null, part[1], part[2], part.length > 3 ? part[3] : null,
                    part.length > 4 ? part[4] : null);
            System.out.println("account " + part[0] + " (" + part[2] + ") created");
        }
        // The app's "localhost" env reads the server's port from here on every call.
        System.setProperty("edmodo.localhost.port", String.valueOf(server.port()));
        // The chat channel (a WebSocket) has a loopback port of its own; StartHost points the app at it.
        ChatSocket chat = ChatSocket.start(server);
        System.setProperty("edmodo.start.chat.port", String.valueOf(chat.getPort()));
        System.out.println("API server on 127.0.0.1:" + server.port() + ", chat on 127.0.0.1:" + chat.getPort());
        // Each mail the server sends (into its "emails" table), with its link on the server's address.
        server.store.mailSent = mail -> System.out.println("mail to " + mail.get("to") + ": " + mail.get("subject")
                + (mail.get("link") != null ? " http://127.0.0.1:" + server.port() + mail.get("link") : ", code " + mail.get("code")));

        Result result = new JUnitCore().run(StartHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        chat.close();
        server.stop();
        return result.wasSuccessful() ? 0 : 1;
    }
}
