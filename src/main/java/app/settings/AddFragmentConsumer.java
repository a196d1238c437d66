/*
 * Hides the fragment it receives inside a held transaction. SearchFragment passes it to
 * Optional.ifPresent and commits the transaction afterwards.
 */
package app.settings;

import java.util.function.Consumer;

import fragments.FragmentBase;
import fragments.Transaction;

public final class AddFragmentConsumer implements Consumer {
    public final int mode;
    public final Transaction transaction;

    public AddFragmentConsumer(Transaction transaction, int mode) {
        this.mode = mode;
        this.transaction = transaction;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 casts the object to PreferenceEditor and any other mode casts it to FragmentBase,
        // so an object of another type fails the cast.
        switch (this.mode) {
            case 0:
                this.transaction.hide((PreferenceEditor) obj);
                break;
            default:
                this.transaction.hide((FragmentBase) obj);
                break;
        }
    }
}
