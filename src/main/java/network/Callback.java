/*
 * A base OkHttp callback. onFailure drops the error, and onResponse closes the response so its
 * connection is released; a subclass that reads the body has to close it itself.
 */
package network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** An OkHttp callback that ignores failures and, unless overridden, just closes the answer. */
public class Callback implements okhttp3.Callback {

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
