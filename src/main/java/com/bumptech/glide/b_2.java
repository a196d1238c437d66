package com.bumptech.glide;

/** A new object that SwitchHandler's supplier role hands out on each get(); callers read none of its members. */
public final class b_2 {
}
