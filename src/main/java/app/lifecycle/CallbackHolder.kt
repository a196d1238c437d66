package app.lifecycle

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.FunctionReferenceImpl
import app.lifecycle.b_2

/**
 * Keeps an active flag, a callback and an owner. The (owner, mode) constructor starts inactive,
 * and the b_2 constructor starts active with mode 0.
 */
class CallbackHolder {
    var active: Boolean = false
    var callback: FunctionReferenceImpl? = null
    var mode: Int = 0
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    var owner: Any? = null

    // Secondary constructor for (Object, int)
    constructor(owner: Any?, mode: Int) : this(false) {
        this.mode = mode
        this.owner = owner
    }

    constructor(active: Boolean) {
        this.active = active
    }

    /** Back while active: the holder of a dialog fragment (mode 1) hands it to its onDismissHook. */
    fun handleOnBackPressed() {
        if (mode == 1) (owner as app.dialog.BaseDialogFragment).onDismissHook()
    }

    // Secondary constructor for (b_2)
    constructor(owner: b_2) : this(true) {
        this.mode = 0
        this.owner = owner
    }
}
