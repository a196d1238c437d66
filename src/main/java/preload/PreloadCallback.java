package preload;

import functions.BaseCallback;

public interface PreloadCallback extends BaseCallback {
}
