/*
 * Adds the store name from Constants.MARKET as the User-Agent header to every request the
 * RestTemplate sends, then passes the request on unchanged.
 */
package com.DralaRen;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class RestClientInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
        throws IOException {
        final HttpHeaders headers = request.getHeaders();

        // MARKET is a non-final static, so this reads whatever value it holds when the request
        // runs.
        headers.setUserAgent(Constants.MARKET);
        return execution.execute(request, body);
    }
}
