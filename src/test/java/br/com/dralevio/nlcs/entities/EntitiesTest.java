/*
 * Tests Url expansion against a local HTTP server and the spam-filter and result choices of
 * Message. The server answers /a with a 301 to /b, /b with a 301 to /alerta, and anything else
 * with 200. That lets both the static and the instance form of getExpandedUrl be checked across a
 * chain of two redirects and on a URL that does not redirect. The Message tests set the three spam
 * signals or add categories and targets, then call setResults and read the chosen values.
 */
package br.com.dralevio.nlcs.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EntitiesTest {

    @Test
    void expandedUrlFollowsEveryRedirect() throws IOException {
        // Port 0 takes a free port on the loopback address, so tests can run side by side.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/a") || path.equals("/b")) {
                exchange.getResponseHeaders().add("Location", base + (path.equals("/a") ? "/b" : "/alerta"));
                // A length of -1 sends headers with no body.
                exchange.sendResponseHeaders(301, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            // Closing the exchange ends the response; without it, the client would wait.
            exchange.close();
        });
        server.start();
        try {
            assertEquals(base + "/alerta", Url.getExpandedUrl(base + "/a"));
            assertEquals(base + "/alerta", new Url(0, base + "/b").getExpandedUrl());
            assertEquals(base + "/alerta", Url.getExpandedUrl(base + "/alerta"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    private static Message message(String check, String historical, String density) {
        Message message = new Message();
        message.setClassificationCheckSpamFilter(check);
        message.setClassificationHistoricalDataSpamFilter(historical);
        message.setClassificationDensitySpamFilter(density);
        // setResults must run after the three classifications are set, because it reads them.
        message.setResults();
        return message;
    }

    @Test
    void spamFilterNeedsOneSignalOnlyWhenTheCheckSaysA() {
        // When the check says A, either a historical value of 3 or a density of A makes the result
        // A. When it says S, both are needed: only (S, 3, A) gives A.
        assertEquals("A", message("A", "3", "S").getResultSpamFilter());
        assertEquals("A", message("A", "2", "A").getResultSpamFilter());
        assertEquals("S", message("A", "2", "S").getResultSpamFilter());
        assertEquals("S", message("S", "3", "S").getResultSpamFilter());
        assertEquals("S", message("S", "2", "A").getResultSpamFilter());
        assertEquals("A", message("S", "3", "A").getResultSpamFilter());
    }

    @Test
    void resultsPickTheWeightiestCategoryAndTheCommonestTarget() {
        Message message = new Message();
        message.addCategory(new Category("ddos", "historical", "0.8"));
        message.addCategory(new Category("ddos", "historical", "0.6"));
        // The mean of ddos, (0.8 + 0.6) / 2 = 0.7, outranks the 0.65 of vazamento.
        message.addCategory(new Category("vazamento", "historical", "0.65"));
        message.setTarget(Arrays.asList(new Target(0, "Petrobras"), new Target(9, "RNP"), new Target(20, "Petrobras")));
        message.setClassificationCheckSpamFilter("A");
        message.setClassificationHistoricalDataSpamFilter("0");
        message.setClassificationDensitySpamFilter("S");
        message.setResults();
        // the repeated ddos weighs its mean, 0.7
        assertEquals("ddos", message.getResultCategory());
        // Petrobras appears twice among the three targets, so it is the most common.
        assertEquals("Petrobras", message.getResultTarget());
        // A Message with no targets gives "Undefined".
        assertEquals("Undefined", message("A", "0", "S").getResultTarget());
    }
}
