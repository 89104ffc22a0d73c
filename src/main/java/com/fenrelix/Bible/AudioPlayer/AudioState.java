/*
 * Mutable playback snapshot: path, book and chapter, duration, progress, and playing and loading
 * flags.
 */
package com.fenrelix.Bible.AudioPlayer;

public final class AudioState {

    public String path;
    public int bookId;
    public int chapterId;
    public int duration;
    public int progress;
    public boolean isPlaying;
    public boolean isLoading;


    public AudioState() {
        this.path = "";
    }
}
