/*
 * Adapts jUPnP's stream client to OkHttp. createRequest turns each outgoing message into an OkHttp
 * Call. The Callable from createCallable executes it on jUPnP's executor and converts the response
 * back, and abort cancels a call. One OkHttpClient, built from the configuration's timeout, serves
 * every request.
 */
package app.upnp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.spi.AbstractStreamClient;

/**
 * Sends jUPnP's HTTP requests (descriptions, SOAP actions, event subscriptions) to devices with
 * OkHttp.
 */
public final class UpnpStreamClient extends AbstractStreamClient<UpnpStreamClientConfiguration, Call> {

    public final UpnpStreamClientConfiguration configuration;
    public final OkHttpClient client;

    public UpnpStreamClient(UpnpStreamClientConfiguration configuration) {
        this.configuration = configuration;
        int timeout = configuration.getTimeoutSeconds();
        // One timeout covers connecting, reading and writing. Redirects are not followed, so a 3xx
        // reaches jUPnP as it is.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .followRedirects(false)
                .build();
    }

    @Override
    public UpnpStreamClientConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    protected Call createRequest(StreamRequestMessage message) {
        Request.Builder builder = new Request.Builder().url(message.getUri().toString());
        // Each value becomes its own header line, so repeated headers survive.
        for (Map.Entry<String, List<String>> header : message.getHeaders().entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        // A User-Agent built from the message's UDA version is added only when the message carries
        // none.
        if (!message.getHeaders().containsKey(UpnpHeader.Type.USER_AGENT)) {
            builder.header("User-Agent", configuration.getUserAgentValue(
                    message.getUdaMajorVersion(), message.getUdaMinorVersion()));
        }
        RequestBody body = null;
        if (message.hasBody()) {
            String contentType = message.getContentTypeHeader() != null
                    ? message.getContentTypeHeader().getString() : null;
            // A missing or unparsable content type gives a body with no media type.
            body = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null,
                    message.getBodyBytes());
        }
        // A message without a body passes null here.
        builder.method(message.getOperation().getHttpMethodName(), body);
        return client.newCall(builder.build());
    }

    @Override
    protected Callable<StreamResponseMessage> createCallable(StreamRequestMessage message, Call call) {
        return () -> {
            // try-with-resources closes the response and its body whether conversion succeeds or
            // throws.
            try (Response response = call.execute()) {
                StreamResponseMessage result = new StreamResponseMessage(
                        new UpnpResponse(response.code(), response.message()));
                result.setHeaders(new UpnpHeaders(response.headers().toMultimap()));
                ResponseBody body = response.body();
                // The whole body is read into memory; a missing or empty one leaves the message
                // without a body.
                byte[] bytes = body != null ? body.bytes() : new byte[0];
                if (bytes.length > 0) {
                    // Text bodies (XML descriptions, SOAP) are kept as strings, others as bytes.
                    if (result.isContentTypeMissingOrText()) {
                        result.setBodyCharacters(bytes);
                    } else {
                        result.setBody(UpnpMessage.BodyType.BYTES, bytes);
                    }
                }
                return result;
            }
        };
    }

    @Override
    protected void abort(Call call) {
        // Cancelling makes the running execute throw, which ends the Callable.
        call.cancel();
    }

    @Override
    protected boolean logExecutionException(Throwable t) {
        // Returning false leaves reporting of failed requests to AbstractStreamClient.
        return false;
    }

    @Override
    public void stop() {
        // Cancels queued and running calls, then closes the idle pooled connections.
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
