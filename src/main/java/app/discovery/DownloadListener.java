/*
 * Receives a download's progress values, its finished file, or an error message.
 */
package app.discovery;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress);

    void onFinished(File file);

    void error(String message);
}
