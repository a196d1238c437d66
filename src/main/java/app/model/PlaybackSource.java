package app.model;

import playback.MediaRequest;

/** The request a preload player plays: a media request whose MIME type the player may correct on a format error. */
public class PlaybackSource extends MediaRequest {
}
