/* Stand-in for Glide's Glide entry class: only the members the app calls; the app hands it to its request managers and calls nothing on it. */
package com.bumptech.glide;

/** The image loader that request managers load through. */
public class Glide {
}
