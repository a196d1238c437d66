/*
 * Holds one result callback and its k_2 value together; note that the constructor takes the k_2
 * value first.
 */
package activityresult;

import com.bumptech.glide.k_2;

public final class CallbackContractPair {

    public final ActivityResultCallback callback;
    public final k_2 contract;

    public CallbackContractPair(k_2 contract, ActivityResultCallback calback) {
        this.callback = calback;
        this.contract = contract;
    }
}
