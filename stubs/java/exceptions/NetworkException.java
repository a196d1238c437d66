/* Stand-in for NewPipe Extractor's ReCaptchaException/IOException of a download under the name the code uses: only the members the callers use. */
package exceptions;

/** A download that failed. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
