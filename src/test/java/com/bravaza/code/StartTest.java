/*
 * Starts the real server on a random port with custom root packages. It checks the logged
 * generation packages and designer address, then follows the designer entry point to its page.
 */
package com.bravaza.code;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * The controller package is not set and is expected to log as com.acme. No show-tips override is
 * given, and the designer tip is expected.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"xframe.code.entity-root-package=com.acme", "xframe.code.service-root-package=com.acme.svc"})
@ExtendWith(OutputCaptureExtension.class)
class StartTest {
    @LocalServerPort
    private int port;

    @Test
    void logsPackagesAndBoundAddressThenOpensDesigner(CapturedOutput output) throws Exception {
        String nl = System.lineSeparator();
        assertThat(output.getOut()).contains("entity生成路径 com.acme" + nl, "service生成路径 com.acme.svc" + nl,
                "controller生成路径 com.acme" + nl, "表单设计：http://127.0.0.1:" + port + "/code" + nl);

        HttpClient client = HttpClient.newHttpClient();
        // HttpClient does not follow redirects by default, so the 302 can be inspected: it clears
        // the ctx cookie and points to the static index page.
        HttpResponse<String> res = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/code")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertThat(res.statusCode()).isEqualTo(302);
        assertThat(res.headers().firstValue("Set-Cookie").orElseThrow()).startsWith("ctx=;");
        String location = res.headers().firstValue("Location").orElseThrow();
        assertThat(location).endsWith("/code/view/index.html");

        HttpResponse<String> page = client.send(HttpRequest.newBuilder(URI.create(location)).build(), HttpResponse.BodyHandlers.ofString());
        assertThat(page.statusCode()).isEqualTo(200);
        // The served page must post its form to /code/generate and send frontFormCode.
        assertThat(page.body()).contains("'/code/generate'", "frontFormCode");
    }
}
