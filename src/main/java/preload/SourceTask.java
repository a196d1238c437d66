/*
 * One Runnable type for three source steps, chosen by kind, so each can be posted to the source's
 * handler.
 */
package preload;

/**
 * A step of a preload source, run on the handler it is posted to: 0 releases the source, 1
 * prepares it, 2 polls it for errors.
 */
public final class SourceTask implements Runnable {
    public final PreloadMediaSource source;
    public final int kind;

    public SourceTask(PreloadMediaSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                source.release();
                return;
            case 1:
                source.onPrepare();
                return;
            // Any kind other than 0 and 1 polls, so unknown kinds behave as 2.
            default:
                source.pollErrors();
        }
    }
}
